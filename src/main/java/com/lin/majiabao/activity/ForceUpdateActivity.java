/*
 * Screen shown during a forced update. initViews finds the progress text and bar, and
 * downloadListener is a ForceUpdateCallback built with this activity. onDownloadComplete simply
 * finishes the activity it is given.
 */
package com.lin.majiabao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.ForceUpdateCallback;

import com.lin.majiabao.base.BaseThemeActivity;
import com.lin.wenhuaqihuo.R;

/**
 * 强制更新：显示下载进度，下载完成后关闭
 */
public class ForceUpdateActivity extends BaseThemeActivity {

    /**
     * Download events, called from the download thread; the callback posts them to the views.
     */
    public interface DownloadListener {
        void onProgress(Integer progress);

        void onFinish();
    }

    /**
     * Both views stay null until initViews runs.
     */
    public TextView progressText;
    public ProgressBar progressBar;
    /**
     * Built by the field initializer, so it exists before onCreate and before the views are found.
     */
    public DownloadListener downloadListener = new ForceUpdateCallback(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_force_update;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        progressText = view.findViewById(R.id.tv_progress);
        progressBar = view.findViewById(R.id.progress_bar);
    }

    public static void onDownloadComplete(ForceUpdateActivity activity) {
        activity.finish();
    }
}
