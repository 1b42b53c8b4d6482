/*
 * Lets the user pick a color theme from a horizontal list, with a HomeFragment placed in the same
 * layout. Each row binds one preset ThemeColor and shows a check mark when it equals the theme
 * held by ThemeManager. Tapping a different row stores that theme in the manager, saves it, passes
 * it to each registered listener and rebinds the list so the mark moves.
 */
package com.lin.majiabao.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.decor.SpacingItemDecoration;
import app.fragment.HomeFragment;
import app.theme.ThemeColor;
import app.theme.ThemeFactory;
import app.theme.ThemeListener;
import app.theme.ThemeManager;
import app.ui.ThemeBackListener;

import app.util.AppUtils;

import com.lin.linbase.view.viewgroup.ScaleRelativeLayout;
import com.lin.majiabao.base.BaseThemeActivity;
import com.lin.wenhuaqihuo.R;

import java.util.List;

/**
 * 内容：主题选择页面
 */
public class ThemeActivity extends BaseThemeActivity {
    public ScaleRelativeLayout scaleLayout; // 用来拦截触摸事件
    public RecyclerView recyclerView;
    public ThemeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_theme;
    }

    @Override
    public void initViews(@NonNull View container, Bundle savedInstanceState) {
        AppUtils.setStatusBarTransparent(this);

        // 返回键
        Toolbar toolbar = container.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ThemeBackListener(this));

        scaleLayout = container.findViewById(R.id.scaleRelativeLayout);
        scaleLayout.setInterceptTouchEvent(true);

        // 第一次启动
        if (savedInstanceState == null) {
            // 添加 Fragment
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_home, new HomeFragment(), HomeFragment.class.getName());
            transaction.commit();
        }

        // Recycler view
        recyclerView = container.findViewById(R.id.recyclerView);
        // Adds 5 dp of spacing between theme items.
        recyclerView.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(this, 5.0F)));
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // This call overrides the VERTICAL passed to the constructor, so the list scrolls
        // horizontally.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new ThemeAdapter();
        recyclerView.setAdapter(adapter);
    }

    // ======================================== Adapter ========================================

    private class ThemeAdapter extends RecyclerView.Adapter<ThemeViewHolder> {
        public LayoutInflater inflater = getLayoutInflater();
        /**
         * Loaded once when the adapter is built; the list is not reloaded while the screen is
         * open.
         */
        public List<ThemeColor> themes = ThemeFactory.getPresetThemes();

        @NonNull
        @Override
        public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_adapter_theme, parent, false);
            return new ThemeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
            ThemeColor theme = themes.get(position);
            holder.theme = theme;
            // Each swatch is a drawable with 5 dp corners built by the theme itself.
            holder.themeImage.setBackground(theme.createRadiusDrawable(AppUtils.dpToPx(ThemeActivity.this, 5.0F)));
            // The comparison uses equals, so whether the mark shows depends on how ThemeColor
            // defines equality, not on object identity.
            boolean isSelected = ThemeManager.getInstance().getTheme().equals(theme);
            holder.selectImage.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            // A null preset list shows as an empty list instead of failing.
            return themes == null ? 0 : themes.size();
        }
    }

    // ======================================== ViewHolder ========================================

    private class ThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set on every bind, so it always matches the row this holder currently shows.
         */
        public ThemeColor theme;
        public ImageView themeImage;
        public ImageView selectImage;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            themeImage = itemView.findViewById(R.id.iv_theme);
            selectImage = itemView.findViewById(R.id.iv_theme_select);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Tapping the theme already in use does nothing, not even a redraw.
            if (!ThemeManager.getInstance().getTheme().equals(theme)) {
                ThemeManager manager = ThemeManager.getInstance();
                if (!theme.equals(manager.getTheme())) {
                    manager.theme = theme;
                    ThemeFactory.saveTheme(theme);
                    // Each non-null listener gets the new theme after it is saved; null entries
                    // are skipped.
                    for (ThemeListener listener : manager.listeners) {
                        if (listener != null) {
                            listener.onThemeChanged(manager.theme);
                        }
                    }
                }
                // The whole list is rebound so the old row hides its mark and the new row shows
                // one.
                getAdapter(ThemeActivity.this).notifyDataSetChanged();
            }
        }
    }

    // ======================================== Method ========================================

    /**
     * @return 获取 adapter
     */
    public static ThemeAdapter getAdapter(ThemeActivity activity) {
        // Static accessor used by the view holder; it returns null before initViews creates the
        // adapter.
        return activity.adapter;
    }
}
