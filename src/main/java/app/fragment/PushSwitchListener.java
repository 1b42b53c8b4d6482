/*
 * Saves the switch's checked state to PreferenceStore on every change; the fragment argument is
 * not stored.
 */
package app.fragment;

import android.widget.CompoundButton;

import app.session.PreferenceStore;

public class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public PushSwitchListener(UserFragment fragment) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceStore.getInstance().setPushEnabled(isChecked);
    }
}
