/*
 * Styles a view tree using the current theme color, choosing what to do from each view's string
 * tag and recursing into the children of every ViewGroup. A view tagged "ignore" is skipped along
 * with its whole subtree, and an untagged view is left as is while its children are still visited.
 * The tagged cases read the manager's own theme field, which getTheme fills lazily from
 * ThemeFactory. The theme argument only goes to the callback and the recursive calls, so the field
 * must be set before applyTheme meets a tag that reads it.
 */
package app.theme;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import app.util.ActivityTracker;
import app.util.ColorStates;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lin.wenhuaqihuo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题颜色调控者
 */
public class ThemeManager {
    public final List<ThemeListener> listeners = new ArrayList<>();
    /**
     * Null until getTheme or a direct assignment sets it.
     */
    public ThemeColor theme;
    public static ThemeManager instance;

    /**
     * 按 View 的 tag 递归应用主题色
     *
     * @param theme 自定义颜色
     */
    public void applyTheme(View view, ThemeColor theme, ThemeCallback callback) {
        if (view == null) {
            return;
        }
        Object tag = view.getTag();
        if ("ignore".equals(tag)) {
            return;
        }
        if (tag != null) {
            if ("activityBackgroundColor".equals(tag)) {
                view.setBackgroundColor(0xfff4f4f4);
            } else if ("titleBackgroundColor".equals(tag)) {
                view.setBackgroundColor(this.theme.color);
            } else if ("BottomNavigationView".equals(tag)) {
                // A known tag on the wrong kind of view does nothing. The callback is not called
                // for it either, because the tag branch has already matched.
                if (view instanceof BottomNavigationView) {
                    BottomNavigationView navigationView = (BottomNavigationView) view;
                    navigationView.setItemIconTintList(ColorStates.createColorStateList(0x80707070, this.theme.color));
                    navigationView.setItemTextColor(ColorStates.createColorStateList(0x80707070, this.theme.color));
                }
            } else if ("EditLayoutBg".equals(tag)) {
                view.setBackground(this.theme.createRoundedOutline());
            } else if ("EditLayoutBg1".equals(tag)) {
                view.setBackground(this.theme.createThinOutline());
            } else if ("TextBtn".equals(tag)) {
                if (view instanceof TextView) {
                    view.setBackground(this.theme.createFilledRounded());
                }
            } else if ("ThemeImageView".equals(tag)) {
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    // LightingColorFilter multiplies each pixel's RGB by the theme color and adds
                    // 0x000001, so a white icon takes on the theme color.
                    imageView.setColorFilter(new LightingColorFilter(this.theme.color, 0x01));
                }
            } else if ("ThemeTextView".equals(tag)) {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextColor(this.theme.color);
                }
            } else if ("SelectBox".equals(tag)) {
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    ImageViewCompat.setImageTintList(imageView, ColorStates.createColorStateList(0x80000000, this.theme.color));
                }
            } else if ("TabLayout".equals(tag)) {
                if (view instanceof TabLayout) {
                    TabLayout tabLayout = (TabLayout) view;
                    // Unselected tab text is dark only when the theme color is white; otherwise it is light.
                    tabLayout.setTabTextColors(this.theme.color == Color.WHITE ? 0xb3000000 : 0xb3ffffff, Color.WHITE);
                    tabLayout.setSelectedTabIndicatorColor(0xffffe958);
                    // The first child is taken as the container of the tab views. If it is missing
                    // or not a ViewGroup, the tab backgrounds are left alone.
                    View childView = tabLayout.getChildAt(0);
                    if (childView != null && childView instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) childView;
                        // Each tab gets its own copy of the selector background.
                        for (int i = 0; i < viewGroup.getChildCount(); i++) {
                            Drawable tabDraw = ActivityTracker.getInstance().application.getResources().getDrawable(R.drawable.btn_selector1);
                            viewGroup.getChildAt(i).setBackground(tabDraw);
                        }
                    }
                }
            } else if (callback != null) {
                // Only tags that match none of the names above reach the callback, and it receives
                // the theme argument rather than the theme field.
                callback.apply(theme, tag, view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTheme(group.getChildAt(i), theme, callback);
            }
        }
    }

    /**
     * Lazily creates the shared manager; the null check is repeated inside the lock so two threads
     * cannot both construct it.
     */
    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Loads from storage only once; a later ThemeFactory.saveTheme does not refresh this cached
     * value.
     */
    public ThemeColor getTheme() {
        if (theme == null) {
            theme = ThemeFactory.loadTheme();
        }
        return theme;
    }
}
