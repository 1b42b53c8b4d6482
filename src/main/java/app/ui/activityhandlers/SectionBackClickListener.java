/*
 * Click handler keeping a SectionActivity; any click on the view it listens to calls that
 * activity's onBackPressed, acting as the back key.
 */
package app.ui.activityhandlers;

import android.view.View;

import com.lin.majiabao.activity.data.SectionActivity;

public class SectionBackClickListener implements View.OnClickListener {
    public final SectionActivity activity;

    public SectionBackClickListener(SectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
