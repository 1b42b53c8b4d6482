/*
 * Validates the login form and starts LoginTask with the trimmed account and password. The
 * agreement toggle must be selected before any field is checked, and then an empty account or an
 * empty password stops the login with one toast for the first failure. Other clicks clear the
 * account field, toggle password masking, open registration, or open WebActivity with 0 for the
 * user agreement and 1 for the privacy policy. A LoginTextWatcher built with this activity watches
 * the account field, and the static accessors give other classes the account field and clear
 * button.
 */
package com.lin.majiabao.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.util.AppUtils;

import app.ui.userhandlers.LoginTask;
import app.ui.userhandlers.LoginTextWatcher;

import com.lin.majiabao.base.BaseThemeActivity;
import com.lin.wenhuaqihuo.R;

public class LoginActivity extends BaseThemeActivity implements View.OnClickListener {
    public ImageView agreeToggle; // 同意协议
    public ImageView clearButton; // 清除
    public EditText accountInput; // 账号
    public EditText passwordInput; // 密码
    public ImageView hidePasswordToggle; // 隐藏

    /**
     * Static accessors give code outside the class the account field and its clear button.
     */
    public static EditText getAccountInput(LoginActivity loginActivity) {
        return loginActivity.accountInput;
    }

    public static ImageView getClearButton(LoginActivity loginActivity) {
        return loginActivity.clearButton;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear: //清除
                accountInput.setText("");
                break;

            case R.id.iv_hide: //隐藏
                hidePasswordToggle.setSelected(!hidePasswordToggle.isSelected());
                // Switches between plain and masked password display based on the toggle's new
                // selected state.
                passwordInput.setTransformationMethod(hidePasswordToggle.isSelected() ?
                        HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the password after the display method
                // changes.
                passwordInput.setSelection(passwordInput.getText().toString().length());
                break;

            case R.id.iv_agree: //同意协议
                agreeToggle.setSelected(!agreeToggle.isSelected());
                break;

            // The forgot-password entry is hidden in initViews and its click does nothing.
            case R.id.tv_forget: //忘记密码
                break;

            case R.id.tv_register: //账号注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;

            case R.id.tv_login: //登录
                //判断是否同意协议
                if (!agreeToggle.isSelected()) {
                    AppUtils.showToast(this, Toast.LENGTH_SHORT, "请同意用户协议和隐私政策");

                } else {
                    // Trimmed values are both validated and sent, so whitespace around them is
                    // never passed to LoginTask.
                    String account = accountInput.getText().toString().trim();
                    String password = passwordInput.getText().toString().trim();
                    if (account.length() == 0) {
                        AppUtils.showToast(this, Toast.LENGTH_SHORT, getResources().getString(R.string.account_empty_error));

                    } else if (password.length() == 0) {
                        AppUtils.showToast(this, Toast.LENGTH_SHORT, getResources().getString(R.string.password_empty_error));

                    } else {
                        AppUtils.runTask(new LoginTask(this, account, password));
                    }
                }

                break;

            case R.id.tv_agreement: //用户协议
                WebActivity.start(this, 0);
                break;

            case R.id.tv_privacy: //隐私政策
                WebActivity.start(this, 1);
                break;

            default:
                onBackPressed();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        AppUtils.setStatusBarTransparent(this);

        Toolbar toolbar = view.findViewById(R.id.toolbar);// 顶部标题
        toolbar.setNavigationOnClickListener(this);

        clearButton = view.findViewById(R.id.iv_clear);// 清除输入框
        hidePasswordToggle = view.findViewById(R.id.iv_hide);// 隐藏信息
        accountInput = view.findViewById(R.id.et_account);// 帐号
        passwordInput = view.findViewById(R.id.et_password);// 密码
        agreeToggle = view.findViewById(R.id.iv_agree);// 协议

        clearButton.setOnClickListener(this);// 清除
        hidePasswordToggle.setOnClickListener(this);// 隐藏
        agreeToggle.setOnClickListener(this);// 同意协议
        view.findViewById(R.id.tv_forget).setOnClickListener(this);// 忘记密码
        view.findViewById(R.id.tv_register).setOnClickListener(this);// 帐号注册
        view.findViewById(R.id.tv_login).setOnClickListener(this);// 登录
        view.findViewById(R.id.tv_agreement).setOnClickListener(this);// 用户协议
        view.findViewById(R.id.tv_privacy).setOnClickListener(this);// 隐私政策

        // The watcher gets the whole activity and not just the field, so it can reach the account
        // field and clear button through the static accessors.
        accountInput.addTextChangedListener(new LoginTextWatcher(this)); // 文本更改监听器

        // Sets the starting state: clear button hidden, password masked, and hide toggle
        // unselected so the first click reveals the text.
        clearButton.setVisibility(View.GONE);
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        hidePasswordToggle.setSelected(false);

        view.findViewById(R.id.tv_forget).setVisibility(View.GONE);
    }
}
