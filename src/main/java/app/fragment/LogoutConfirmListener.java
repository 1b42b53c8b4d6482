package app.fragment;

import b.s.ka;

import app.dialog.SureDialog.SureDialogCallback;

public class LogoutConfirmListener implements SureDialogCallback {
    public final UserFragment fragment;

    public LogoutConfirmListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void logout() {
        // Logout work is handed to ka.a instead of running inside the dialog callback.
        ka.a(new LogoutTask(this));
    }

    @Override
    public void onCancel() {
    }
}
