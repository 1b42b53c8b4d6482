/*
 * Click handler that keeps a ProblemActivity and answers every click by calling its onBackPressed,
 * so the view behaves like the back key.
 */
package app.ui.activityhandlers;

import android.view.View;

import com.lin.majiabao.activity.data.ProblemActivity;

public class ProblemBackClickListener implements View.OnClickListener {
    public final ProblemActivity activity;

    public ProblemBackClickListener(ProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
