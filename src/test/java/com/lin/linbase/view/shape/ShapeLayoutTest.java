/*
 * Checks how the shape layouts measure and read attributes. SquareFrameLayout and
 * CircleFrameLayout give their child a square whose side is the shorter of the two given sides.
 * CornerFrameLayout turns its corner attributes into an eight-value cornerRadii array.
 */
package com.lin.linbase.view.shape;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lin.majiabao.AppTestCase;
import com.lin.wenhuaqihuo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ShapeLayoutTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Measures the layout at the size and returns its child's measured size. */
    private static String childSize(FrameLayout layout, int width, int height) {
        // The child is MATCH_PARENT both ways, so its measured size is exactly what the layout
        // hands it, while the exact specs fix the layout's own size.
        View child = new View(layout.getContext());
        layout.addView(child, -1, -1);
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        return child.getMeasuredWidth() + "x" + child.getMeasuredHeight();
    }

    @Test
    public void squareAndCircleLayoutsMeasureChildrenSquare() {
        // The side is the smaller of width and height: 400 x 250 gives 250 x 250 and 200 x 300
        // gives 200 x 200, the same for both layouts.
        assertEquals("250x250", childSize(new SquareFrameLayout(context, null), 400, 250));
        assertEquals("200x200", childSize(new SquareFrameLayout(context, null), 200, 300));
        assertEquals("250x250", childSize(new CircleFrameLayout(context, null), 400, 250));
        assertEquals("200x200", childSize(new CircleFrameLayout(context, null), 200, 300));
    }

    @Test
    public void cornerRadiiComeFromTheAttributes() {
        CornerFrameLayout all = new CornerFrameLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.corner_radius, "8px")
                .addAttribute(R.attr.corner_radiusTopLeft, "1px").build());
        // corner_radius, when present, sets all eight values and wins over the per-corner top left
        // of 1; px units keep the numbers free of density scaling.
        assertArrayEquals(new float[]{8, 8, 8, 8, 8, 8, 8, 8}, all.cornerRadii, 0);

        CornerFrameLayout each = new CornerFrameLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.corner_radiusTopLeft, "1px")
                .addAttribute(R.attr.corner_radiusTopRight, "2px")
                .addAttribute(R.attr.corner_radiusBottomRight, "3px").build());
        // Values come as x, y pairs per corner in the order top left, top right, bottom right,
        // bottom left; the unset bottom left stays 0.
        assertArrayEquals(new float[]{1, 1, 2, 2, 3, 3, 0, 0}, each.cornerRadii, 0);

        CornerFrameLayout none = new CornerFrameLayout(context, Robolectric.buildAttributeSet().build());
        // With no attributes, every radius stays 0.
        assertArrayEquals(new float[8], none.cornerRadii, 0);
    }
}
