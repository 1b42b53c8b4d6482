/*
 * Validates a registration form and starts RegisterTask with the trimmed account and password. The
 * agreement toggle is checked first, then an empty account, an empty password and a mismatch with
 * the confirm field, with one toast for the first failure. Other clicks clear the account field,
 * toggle masking of the first password field, or open WebActivity with 0 for the user agreement
 * and 1 for the privacy policy. A RegisterTextWatcher built with this activity watches the account
 * field, and the static accessors give other classes the account field and clear button.
 */
package com.lin.majiabao.activity.user;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.util.AppUtils;

import app.ui.userhandlers.RegisterTask;
import app.ui.userhandlers.RegisterTextWatcher;

import com.lin.majiabao.base.BaseThemeActivity;
import com.lin.wenhuaqihuo.R;

public class RegisterActivity extends BaseThemeActivity implements View.OnClickListener {
    public ImageView agreeToggle;
    public ImageView clearButton;
    public EditText accountInput;
    public EditText confirmPasswordInput;
    public EditText passwordInput;
    public ImageView hidePasswordToggle;

    /**
     * Static accessors give code outside the class the account field and its clear button.
     */
    public static EditText getAccountInput(RegisterActivity registerActivity){
        return registerActivity.accountInput;
    }

    public static ImageView getClearButton(RegisterActivity registerActivity) {
        return registerActivity.clearButton;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear: //清空文本
                accountInput.setText("");
                break;

            case R.id.iv_hide: //隐藏信息
                // Only the first password field reacts to the toggle; the confirm field always
                // stays masked.
                hidePasswordToggle.setSelected(!hidePasswordToggle.isSelected());
                passwordInput.setTransformationMethod(hidePasswordToggle.isSelected() ?
                        HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the password after the display method
                // changes.
                passwordInput.setSelection(passwordInput.getText().toString().length());
                break;

            case R.id.iv_agree: //同意协议
                agreeToggle.setSelected(!agreeToggle.isSelected());
                break;

            case R.id.tv_register: //注册
                // With the agreement toggle off, no field is checked and only the agreement toast
                // appears.
                if (!agreeToggle.isSelected()) {
                    AppUtils.showToast(this, Toast.LENGTH_SHORT, "请同意用户协议和隐私政策");

                } else {
                    // All three values are trimmed before checks, so "abc " and "abc" count as
                    // matching passwords.
                    String account = accountInput.getText().toString().trim();
                    String password = passwordInput.getText().toString().trim();
                    String confirmPassword = confirmPasswordInput.getText().toString().trim();
                    // Checks run in a fixed order and stop at the first failure: empty account,
                    // empty password, then a mismatch.
                    if (account.length() == 0) {
                        AppUtils.showToast(this, Toast.LENGTH_SHORT, getResources().getString(R.string.account_empty_error));
                    } else if (password.length() == 0) {
                        AppUtils.showToast(this, Toast.LENGTH_SHORT, getResources().getString(R.string.password_empty_error));
                    } else if (!password.equals(confirmPassword)) {
                        AppUtils.showToast(this, Toast.LENGTH_SHORT, getResources().getString(R.string.password_confirm_error));
                    } else {
                        // The task runs through AppUtils.runTask, the same way the other user screens start
                        // their tasks.
                        AppUtils.runTask(new RegisterTask(this, account, password));
                    }
                }
                break;

            case R.id.tv_agreement: // 用户协议
                WebActivity.start(this, 0);
                break;

            case R.id.tv_privacy: // 隐私政策
                WebActivity.start(this, 1);
                break;

            default:
                onBackPressed();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        AppUtils.setStatusBarTransparent(this);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this);
        clearButton = view.findViewById(R.id.iv_clear);
        hidePasswordToggle = view.findViewById(R.id.iv_hide);
        accountInput = view.findViewById(R.id.et_account);
        passwordInput = view.findViewById(R.id.et_password);
        confirmPasswordInput = view.findViewById(R.id.et_password_confirm);
        agreeToggle = view.findViewById(R.id.iv_agree);
        clearButton.setOnClickListener(this);
        hidePasswordToggle.setOnClickListener(this);
        agreeToggle.setOnClickListener(this);
        view.findViewById(R.id.tv_register).setOnClickListener(this);
        view.findViewById(R.id.tv_agreement).setOnClickListener(this);
        view.findViewById(R.id.tv_privacy).setOnClickListener(this);
        // The watcher gets the whole activity, so it can reach the account field and clear button
        // through the static accessors.
        accountInput.addTextChangedListener(new RegisterTextWatcher(this));

        // Sets the starting state: clear button hidden, both password fields masked, and hide
        // toggle unselected so the first click reveals the text.
        clearButton.setVisibility(View.GONE);
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        hidePasswordToggle.setSelected(false);
    }
}
