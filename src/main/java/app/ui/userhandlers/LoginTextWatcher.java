/*
 * Text watcher for the login screen that shows the clear button while the account input holds text
 * and hides it when the input is empty.
 */
package app.ui.userhandlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.lin.majiabao.activity.user.LoginActivity;

public class LoginTextWatcher implements TextWatcher {

    // 账户输入框不为空时显示清除按钮，否则隐藏
    public final LoginActivity activity;

    public LoginTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ImageView clearButton = LoginActivity.getClearButton(this.activity);
        int visibility = View.VISIBLE;
        // Reads the account field itself rather than s. Deleting the last character gives length 0
        // and the button goes GONE; any text makes it VISIBLE.
        if (LoginActivity.getAccountInput(this.activity).getText().length() <= 0) visibility = View.GONE;
        clearButton.setVisibility(visibility);
    }
}
