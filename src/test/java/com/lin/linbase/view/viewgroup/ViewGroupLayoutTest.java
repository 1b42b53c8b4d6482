/*
 * Tests two custom view groups under Robolectric through two shared helpers: measureAndLayout
 * measures with an exact width and a height spec chosen by the caller, then lays the view out at
 * its measured height, and tap sends a down and an up at one point. ScaleRelativeLayout is checked
 * for measuring its child at full screen size, drawing scaled to its own size and keeping touches
 * from the child once interception is on. FitHorizontalLayout is checked for shrinking its first
 * child only when both children overflow, and for taking the spec size when it has a single child.
 */
package com.lin.linbase.view.viewgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lin.majiabao.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class ViewGroupLayoutTest extends AppTestCase {

    /**
     * The height comes in as a spec so callers can test AT_MOST as well as EXACTLY; layout uses
     * the measured height rather than the spec, so the assertions see what onMeasure chose.
     */
    private static void measureAndLayout(View view, int width, int heightSpec) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    /**
     * Both events share one down time and the point (10,10), which lies inside any child that
     * fills the layout, so a child listener gets the whole gesture.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void scaleLayoutLaysOutAtScreenSizeScalesAndCanSwallowTouches() {
        ScaleRelativeLayout layout = new ScaleRelativeLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        View child = new View(layout.getContext());
        List<Integer> touches = new ArrayList<>();
        // The listener returns the list's add result, which is true, so the child consumes the
        // down and is then sent the up.
        child.setOnTouchListener((v, e) -> touches.add(e.getAction()));
        // -1 is MATCH_PARENT for both width and height, so the child's size comes entirely from
        // what the layout passes when it measures.
        layout.addView(child, -1, -1);
        // the phone screen is 360x640 dp at xhdpi: 720x1280 px; the layout is half of it
        measureAndLayout(layout, 360, View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        // The layout itself is only 360x640 px, but the child is measured at 720x1280 px, the test
        // screen's size at xhdpi's factor of 2.
        assertEquals(720, child.getMeasuredWidth());
        assertEquals(1280, child.getMeasuredHeight());

        // Robolectric's legacy canvas keeps the scale it is given
        Canvas canvas = new Canvas();
        layout.dispatchDraw(canvas);
        // Drawing 1280 px of content into a 640 px high layout gives a vertical scale of 640 /
        // 1280 = 0.5, read by reflection from the canvas shadow.
        assertEquals(0.5f, (float) ReflectionHelpers.getField(Shadow.extract(canvas), "scaleY"), 0.001f);

        tap(layout);
        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), touches);
        touches.clear();
        // With interception on, the layout takes the down event itself, so the child's listener
        // records nothing.
        layout.setInterceptTouchEvent(true);
        tap(layout);
        assertTrue(touches.isEmpty());
    }

    @Test
    public void fitLayoutShrinksTheFirstChildOnlyWhenBothDoNotFit() {
        // AT_MOST 200 lets the layout choose any height up to 200 px; it takes the taller child's
        // 40 px.
        int atMost = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST);
        FitHorizontalLayout layout = new FitHorizontalLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        View first = new View(layout.getContext());
        View second = new View(layout.getContext());
        layout.addView(first, new ViewGroup.MarginLayoutParams(150, 40));
        layout.addView(second, new ViewGroup.MarginLayoutParams(100, 20));
        layout.onFinishInflate(); // as the inflater does when the layout is in a layout file
        measureAndLayout(layout, 300, atMost);
        // 150 + 100 = 250 fits in 300, so the first child keeps its width and the second starts
        // right after it at x = 150.
        assertEquals(150, first.getMeasuredWidth());
        assertEquals(40, layout.getMeasuredHeight());
        assertEquals(150, second.getLeft());
        // The 20 px child is centred in the 40 px high layout: (40 - 20) / 2 = 10.
        assertEquals(10, second.getTop());

        first.setLayoutParams(new ViewGroup.MarginLayoutParams(250, 40));
        measureAndLayout(layout, 300, atMost);
        // 250 + 100 = 350 overflows 300, so only the first child is cut, to 300 - 100 = 200, and
        // the second keeps its 100 px and starts at 200.
        assertEquals(200, first.getMeasuredWidth());
        assertEquals(200, second.getLeft());
        assertEquals(100, second.getMeasuredWidth());
    }

    @Test
    public void fitLayoutWithOneChildStillTakesTheSpecSize() {
        FitHorizontalLayout layout = new FitHorizontalLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        layout.addView(new View(layout.getContext()));
        layout.onFinishInflate();
        measureAndLayout(layout, 300, View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        // A single child does not shrink the layout: it still takes the full 300 px width and the
        // exact 50 px height.
        assertEquals(300, layout.getMeasuredWidth());
        assertEquals(50, layout.getMeasuredHeight());
    }
}
