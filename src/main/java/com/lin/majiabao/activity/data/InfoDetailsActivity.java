/*
 * Shows a single information entry passed in as a Parcelable under "key_info". Its title appears
 * in both the toolbar and the body, along with its description, its time and an optional icon.
 * When the extra is missing, the screen closes at once without touching any views.
 */
package com.lin.majiabao.activity.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.ui.activityhandlers.InfoDetailsBackClickListener;

import app.util.AppUtils;

import com.lin.linbase.base.BaseActivity;
import com.lin.linbase.view.textview.FocusTextView;
import com.lin.majiabao.base.BaseThemeActivity;
import com.lin.majiabao.entity.InfoEntity;
import com.lin.wenhuaqihuo.R;

public class InfoDetailsActivity extends BaseThemeActivity {

    public FocusTextView toolbarTitleView;

    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public TextView timeView;

    public InfoEntity entity;

    /**
     * The entity travels as a Parcelable extra and is read back in initViews under the same key.
     */
    public static void start(BaseActivity activity, InfoEntity entity){
        Intent intent = new Intent(activity, InfoDetailsActivity.class);
        intent.putExtra("key_info", entity);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_info_details;
    }

    @Override
    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AppUtils.setStatusBarTransparent(this);
        entity = getIntent().getParcelableExtra("key_info");
        // Returning here keeps the later view lookups and entity getters from running on a null
        // entity.
        if(entity == null) {
            finish();
            return;
        }

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new InfoDetailsBackClickListener(this));

        toolbarTitleView = view.findViewById(R.id.toolbar_title);

        // 显示信息内容
        iconView = view.findViewById(R.id.iv_icon);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        timeView = view.findViewById(R.id.tv_time);
        toolbarTitleView.setText(entity.getTitle());
        titleView.setText(entity.getTitle());
        descView.setText(entity.getDesc());
        timeView.setText(entity.getTime());
        // This icon view is not recycled, so hiding it for a null icon is enough and no VISIBLE
        // reset is needed.
        if(entity.getIcon() == null) {
            iconView.setVisibility(View.GONE);
        } else {
            AppUtils.loadImage(iconView, entity.getIcon());
        }
    }
}
