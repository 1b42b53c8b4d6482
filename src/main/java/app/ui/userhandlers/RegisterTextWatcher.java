/*
 * Text watcher for the register screen that shows its clear button only while the account input is
 * not empty.
 */
package app.ui.userhandlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.lin.majiabao.activity.user.RegisterActivity;

public class RegisterTextWatcher implements TextWatcher {
    public final RegisterActivity activity;

    public RegisterTextWatcher(RegisterActivity activity) {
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
        ImageView clearButton = RegisterActivity.getClearButton(this.activity);
        int visibility = View.VISIBLE;
        // Looks at the account field, not s, so a one-letter account shows the button and clearing
        // it to length 0 hides it with GONE.
        if (RegisterActivity.getAccountInput(this.activity).getText().length() <= 0) visibility = View.GONE;
        clearButton.setVisibility(visibility);
    }
}
