package app.modules.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.LoadedDataRunnable;

import app.util.AppUtils;

import com.lin.linbase.base.BaseActivity;

/**
 * Base page: inflates getLayoutId(), hands the view to initView and onViewReady, and offers a
 * loadData/onDataLoaded pair run off the UI thread, like BaseActivity.
 */
public abstract class BaseFragment extends Fragment implements Runnable {

    public BaseActivity activity;
    public View rootView;

    public abstract int getLayoutId();

    public abstract void initView(View view, LayoutInflater inflater, Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws on attach.
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot stays false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // initView runs before onViewReady, and both run before the view is returned.
        initView(rootView, inflater, savedInstanceState);
        onViewReady(rootView);
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public void onViewReady(View view) {
    }

    public FragmentManager obtainFragmentManager() {
        return getChildFragmentManager();
    }

    public void onOtherClick() {
    }

    public void loadAsync() {
        // Runs this fragment's run on the shared executor, so loadData is off the UI thread.
        AppUtils.runTask(this);
    }

    public Object loadData() {
        return null;
    }

    public void onDataLoaded(Object data) {
    }

    /**
     * Runs on the background thread started by loadAsync; the result goes back to the UI thread.
     */
    @Override
    public void run() {
        Object data = loadData();
        // onDataLoaded gets loadData's result even when it is null.
        activity.runOnUiThread(new LoadedDataRunnable(this, data));
    }
}
