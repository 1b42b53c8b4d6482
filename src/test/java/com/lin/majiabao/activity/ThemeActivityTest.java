/*
 * Checks the colour picker from end to end. It opens the picker from the main screen's theme menu
 * and checks the ten swatches with the saved one ticked and the home page preview hosted inside
 * the picker. It then checks that choosing another swatch repaints the picker, the main screen's
 * banner, favourites button and bottom navigation, and the already open about screen, and that the
 * colour survives a fresh ThemeManager. swatch and ticked idle the main looper before reading the
 * RecyclerView so pending layout has run, and colourOf reads a background colour from either
 * drawable type.
 */
package com.lin.majiabao.activity;

import static com.lin.majiabao.Screens.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.HomeFragment;
import app.theme.ThemeManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lin.majiabao.AppTestCase;
import com.lin.wenhuaqihuo.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ThemeActivityTest extends AppTestCase {
    /**
     * ARGB values of the first and fourth swatches; the first is the colour shown before any
     * choice is saved.
     */
    private static final int FIRST_PRESET = 0xff006dcc;
    private static final int FOURTH_PRESET = 0xfffaa732;


    @Test
    public void anotherColourIsSavedTickedAndRepaintsEveryOpenScreen() {
        MainActivity main = launch(MainActivity.class);
        // The about screen is launched before the change, so the test shows that an already open
        // screen repaints, not only a new one.
        Activity about = launch(AboutActivity.class);
        main.findViewById(R.id.menu_theme).performClick();
        // The menu click only records a start intent, so nextStarted returns it and launch brings
        // the picker up from it.
        ThemeActivity theme = launch(ThemeActivity.class, nextStarted());
        assertEquals(10, theme.recyclerView.getAdapter().getItemCount());
        assertEquals(HomeFragment.class,
                theme.getSupportFragmentManager().findFragmentById(R.id.layout_home).getClass());
        assertEquals(List.of(0), ticked(theme.recyclerView));
        assertEquals(FIRST_PRESET, colourOf(main.findViewById(R.id.layout_banner)));

        // Position 3 is the fourth swatch, hence FOURTH_PRESET in the checks below.
        swatch(theme.recyclerView, 3).performClick();
        assertEquals(List.of(3), ticked(theme.recyclerView));
        assertEquals(FOURTH_PRESET, colourOf(theme.findViewById(R.id.toolbar)));
        assertEquals(FOURTH_PRESET, colourOf(main.findViewById(R.id.layout_banner)));
        assertEquals(FOURTH_PRESET, colourOf(main.findViewById(R.id.tv_collection)));
        BottomNavigationView navigation = main.findViewById(R.id.nav_view);
        assertEquals(FOURTH_PRESET, navigation.getItemTextColor()
                .getColorForState(new int[]{android.R.attr.state_selected}, 0));
        // The app-name label is found as the first child of the parent that also holds the version
        // label.
        TextView appName = (TextView) ((ViewGroup) about.findViewById(R.id.tv_version_name)
                .getParent()).getChildAt(0);
        assertEquals(FOURTH_PRESET, appName.getCurrentTextColor());

        // a restart reads the saved colour
        ThemeManager.instance = null;
        // Because the singleton was cleared, this launch builds a new ThemeManager, so the fourth
        // colour can only come from what was saved.
        MainActivity restarted = launch(MainActivity.class);
        assertEquals(FOURTH_PRESET, colourOf(restarted.findViewById(R.id.layout_banner)));
    }

    @Test
    public void theCurrentColourSavesNothing() {
        ThemeActivity theme = launch(ThemeActivity.class);
        // Clicking the swatch that is already ticked must leave the preference file without the
        // "preference_color_theme" key.
        swatch(theme.recyclerView, 0).performClick();
        assertEquals(List.of(0), ticked(theme.recyclerView));
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("preference_theme", Context.MODE_PRIVATE)
                .contains("preference_color_theme"));
    }

    @Test
    public void theHomePreviewTakesNoTouches() {
        ThemeActivity theme = launch(ThemeActivity.class);
        View favourites = theme.findViewById(R.id.tv_collection);
        Rect bounds = new Rect();
        favourites.getDrawingRect(bounds);
        // The favourites button's bounds are converted into scaleLayout coordinates so the
        // synthetic touch lands on its centre inside the scaled preview.
        theme.scaleLayout.offsetDescendantRectToMyCoords(favourites, bounds);
        long now = SystemClock.uptimeMillis();
        theme.scaleLayout.dispatchTouchEvent(MotionEvent.obtain(now, now,
                MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0));
        theme.scaleLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50,
                MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY(), 0));
        // Any posted click handling runs here, before the checks that the tap produced neither a
        // toast nor an activity start.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(nextStarted());
    }

    /**
     * Idling first lets the RecyclerView lay out; findViewHolderForAdapterPosition gives null for
     * a position that is not laid out, so callers pass only positions on screen.
     */
    private static View swatch(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Positions of the laid-out swatches that show the tick. */
    private static List<Integer> ticked(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> ticked = new ArrayList<>();
        // Only attached children are scanned, so swatches that are off screen never appear;
        // getChildAdapterPosition maps each child back to its swatch index.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (item.findViewById(R.id.iv_theme_select).getVisibility() == View.VISIBLE) {
                ticked.add(list.getChildAdapterPosition(item));
            }
        }
        return ticked;
    }

    /**
     * A GradientDrawable reports its colour through a ColorStateList, so its default colour is
     * taken; any other background is cast to ColorDrawable, and that cast throws for any other
     * drawable type.
     */
    private static int colourOf(View view) {
        if (view.getBackground() instanceof GradientDrawable) {
            return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
        }
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
