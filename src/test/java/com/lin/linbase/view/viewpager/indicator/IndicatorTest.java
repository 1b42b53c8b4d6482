/*
 * Checks that the line and dot pager indicators draw one mark per item, with the selected colour
 * at the selected position. drawnColours lays a view out at 400x40 and draws it onto a Canvas
 * subclass that records the paint colour of every drawLine and drawCircle call in order, so the
 * tests compare colour sequences rather than pixels.
 */
package com.lin.linbase.view.viewpager.indicator;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.lin.majiabao.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class IndicatorTest extends AppTestCase {

    /** Draws the view and returns the colour of each line or dot in drawing order. */
    private static List<Integer> drawnColours(View view) {
        List<Integer> colours = new ArrayList<>();
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 40);
        // Only drawLine and drawCircle are overridden, so any other drawing the view does adds
        // nothing to the list.
        view.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                colours.add(paint.getColor());
            }

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        return colours;
    }

    @Test
    public void theLineIndicatorDrawsTheSelectedLine() {
        LineIndicator indicator = new LineIndicator(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        indicator.setCircleCount(3);
        indicator.selectItem(1);
        // The colours are read from the indicator's own fields, so the test holds for whatever
        // defaults the attribute-less constructor sets.
        int on = indicator.selectedColor;
        int off = indicator.unselectedColor;
        // Three items with index 1 selected give unselected, selected, unselected.
        assertEquals(List.of(off, on, off), drawnColours(indicator));
    }

    @Test
    public void theDotIndicatorDrawsTheSelectedDot() {
        DotIndicator indicator = new DotIndicator(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        indicator.setCircleCount(3);
        indicator.setSelectPosition(2);
        int on = indicator.selectedColor;
        int off = indicator.unselectedColor;
        // Index 2 is the last of three dots, so only the third dot drawn uses the selected colour.
        assertEquals(List.of(off, off, on), drawnColours(indicator));
    }
}
