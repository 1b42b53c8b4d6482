/*
 * Carries a loaded result to exactly one screen: each constructor sets either activity or fragment
 * and leaves the other null. run is meant to be posted to the UI thread, where it calls
 * onDataLoaded on the fragment when one is set and on the activity otherwise.
 */
package app.base;

import app.modules.common.base.BaseFragment;

import com.lin.linbase.base.BaseActivity;

/**
 * Hands data loaded on a background thread to the screen's onDataLoaded on the UI thread.
 */
public class LoadedDataRunnable implements Runnable {

    public final BaseActivity activity;
    public final BaseFragment fragment;
    public final Object data;

    public LoadedDataRunnable(BaseActivity activity, Object data) {
        this.activity = activity;
        this.fragment = null;
        this.data = data;
    }

    public LoadedDataRunnable(BaseFragment fragment, Object data) {
        this.activity = null;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        // Only fragment is tested, because the activity constructor always leaves it null.
        if (fragment != null) {
            fragment.onDataLoaded(data);
        } else {
            activity.onDataLoaded(data);
        }
    }
}
