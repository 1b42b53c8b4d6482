/*
 * Draws a horizontally centred row of short horizontal lines, one per page, with a 3dp stroke and
 * round caps. The line at selectPosition uses selectedColor and the others use unselectedColor.
 * The setters and selectItem store the value and call postInvalidate so that onDraw repaints.
 */
package com.lin.linbase.view.viewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.util.AppUtils;

public class LineIndicator extends View {

    public int lineLength;

    public int lineSpacing;

    public Paint paint;

    public int selectedColor = 0xFFFFFFFF;
    public int unselectedColor = 0x33FFFFFF;

    public int circleCount = 1;

    public int selectPosition;

    public LineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        lineLength = AppUtils.dpToPx(context, 28f);
        lineSpacing = AppUtils.dpToPx(context, 10f);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(AppUtils.dpToPx(context, 3f));
        paint.setStrokeCap(Paint.Cap.ROUND);

    }

    private int getCircleWidth() {

        // For example, 3 lines of length 28 with spacing 10 give 84 + 20 = 104 pixels after the dp
        // conversion.
        return lineLength * circleCount + lineSpacing * (circleCount - 1);
    }

    /**
     * Same as setSelectPosition.
     */
    public void selectItem(int item) {
        setSelectPosition(item);
    }

    @Override
    public void onDraw(Canvas canvas) {

        int startX = (getWidth() - getCircleWidth()) / 2;
        int startY = getHeight() / 2;

        for (int i = 0; i < circleCount; i++) {

            if (i == selectPosition) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(unselectedColor);
            }

            // Line i runs from startX + i × (length + spacing) for lineLength pixels; the round
            // caps extend each end by half the stroke width.
            canvas.drawLine(startX + lineLength * i + (lineSpacing * i), startY, startX + lineLength * i + (lineSpacing * i) + lineLength, startY, paint);
        }
    }

    public void setCircleCount(int count) {
        circleCount = count;
        postInvalidate();
    }

    public void setSelectPosition(int pos) {
        selectPosition = pos;
        postInvalidate();
    }


}
