/*
 * Draws a horizontally centred row of filled circles, one per page, painting the circle at
 * selectPosition in selectedColor and the rest in unselectedColor. The setters store the count or
 * position and call postInvalidate, which also works from a non-UI thread, so the next onDraw
 * shows the change.
 */
package com.lin.linbase.view.viewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.util.AppUtils;

public class DotIndicator extends View {

    public int circleRadius;

    public int circleSpacing;

    public Paint paint;

    public int selectedColor = 0xFFFFFFFF;
    public int unselectedColor = 0x33FFFFFF;

    public int circleCount = 1;

    public int selectPosition;

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        circleRadius = AppUtils.dpToPx(context, 10f);
        circleSpacing = AppUtils.dpToPx(context, 15f);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(AppUtils.dpToPx(context, 3f));
        paint.setStrokeCap(Paint.Cap.ROUND);

    }

    private int getCircleWidth() {

        // For example, a radius of 10, spacing of 15 and 3 circles give 60 + 30 = 90 pixels after
        // the dp conversion.
        return circleRadius * 2 * circleCount + circleSpacing * (circleCount - 1);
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

            // The centre of circle i is startX + i × (2r + spacing) + r. A selectPosition outside
            // 0..circleCount-1 leaves every circle unselected.
            canvas.drawCircle(startX + (circleRadius * 2 + circleSpacing) * i + circleRadius, startY, circleRadius, paint);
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
