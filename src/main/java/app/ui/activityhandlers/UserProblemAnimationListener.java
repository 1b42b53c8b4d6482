/*
 * Animation listener for a UserProblemActivity that acts only when the animation ends, by hiding
 * the activity's bottom layout.
 */
package app.ui.activityhandlers;

import android.view.View;
import android.view.animation.Animation;

import com.lin.majiabao.activity.data.UserProblemActivity;

public class UserProblemAnimationListener implements Animation.AnimationListener {
    public final UserProblemActivity activity;

    public UserProblemAnimationListener(UserProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE, unlike INVISIBLE, also frees the space the layout held, and it is set only after
        // the animation has played out.
        UserProblemActivity.getBottomLayout(this.activity).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
