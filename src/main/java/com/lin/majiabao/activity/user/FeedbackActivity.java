/*
 * Checks that the feedback text is not blank, then shows a success toast and closes the screen.
 * The toolbar's navigation click goes to the default branch and calls onBackPressed.
 */
package com.lin.majiabao.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.util.AppUtils;

import com.lin.majiabao.base.BaseThemeActivity;
import com.lin.wenhuaqihuo.R;

public class FeedbackActivity extends BaseThemeActivity implements View.OnClickListener {
    public EditText feedbackInput;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit: //提交
                // Text made only of whitespace counts as empty and keeps the screen open with the
                // hint shown as a toast.
                if (feedbackInput.getText().toString().trim().length() == 0) {
                    AppUtils.showToast(this, Toast.LENGTH_SHORT, getString(R.string.feedback_hint));
                } else {
                    AppUtils.showToast(this, Toast.LENGTH_SHORT, getString(R.string.submit_success));
                    finish();
                }
                break;

            default:
                onBackPressed();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        AppUtils.setStatusBarTransparent(this);
        Toolbar toolbar = view.findViewById(R.id.toolbar);// 顶部标题
        toolbar.setNavigationOnClickListener(this);
        feedbackInput = view.findViewById(R.id.et_feedback);// 信息
        view.findViewById(R.id.tv_submit).setOnClickListener(this);// 提交
    }
}
