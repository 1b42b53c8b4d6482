package app.fragment;

import app.util.AppUtils;

import app.dialog.SureDialog.SureDialogCallback;

public class LogoutConfirmListener implements SureDialogCallback {
    public final UserFragment fragment;

    public LogoutConfirmListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void logout() {
        // Logout work is handed to AppUtils.runTask instead of running inside the dialog callback.
        AppUtils.runTask(new LogoutTask(this));
    }

    @Override
    public void onCancel() {
    }
}
