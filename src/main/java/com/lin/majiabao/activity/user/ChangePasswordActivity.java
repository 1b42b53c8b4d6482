/*
 * Lets the user enter a new password twice and starts ChangePasswordTask once the trimmed entries
 * are checked. An eye toggle switches the first field between masked and plain text, and the
 * toolbar's navigation click goes to the default branch, which calls onBackPressed.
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

import app.ui.userhandlers.ChangePasswordTask;

import com.lin.majiabao.base.BaseThemeActivity;
import com.lin.wenhuaqihuo.R;

public class ChangePasswordActivity extends BaseThemeActivity implements View.OnClickListener {
    public ImageView visibilityToggle;
    public EditText passwordView;
    public EditText confirmPasswordView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toggle changes only the first password field; the confirm field stays masked.
            case R.id.iv_hide:
                visibilityToggle.setSelected(!visibilityToggle.isSelected());
                passwordView.setTransformationMethod(visibilityToggle.isSelected() ?
                        HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the text after the display method changes.
                passwordView.setSelection(passwordView.getText().toString().length());
                break;

            case R.id.tv_change:
                // Both values are trimmed before they are compared, so "abc " and "abc" count as a
                // match and the trimmed value is what gets sent.
                String password = passwordView.getText().toString().trim();
                String confirmPassword = confirmPasswordView.getText().toString().trim();
                // Checks run in order and only the first failure shows a toast: first an empty
                // password, then a mismatch.
                if (password.length() == 0) {
                    AppUtils.showToast(this, Toast.LENGTH_SHORT, getResources().getString(R.string.password_empty_error));
                } else if (!password.equals(confirmPassword)) {
                    AppUtils.showToast(this, Toast.LENGTH_SHORT, getResources().getString(R.string.password_confirm_error));
                } else {
                    AppUtils.runTask(new ChangePasswordTask(this, password));
                }
                break;

            default:
                onBackPressed();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        AppUtils.setStatusBarTransparent(this);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this);
        visibilityToggle = view.findViewById(R.id.iv_hide);
        passwordView = view.findViewById(R.id.et_password);
        confirmPasswordView = view.findViewById(R.id.et_password_confirm);
        visibilityToggle.setOnClickListener(this);
        view.findViewById(R.id.tv_change).setOnClickListener(this);

        // Both fields start masked and the toggle starts unselected, matching the masked state
        // that the first toggle click reverses.
        passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        visibilityToggle.setSelected(false);
    }
}
