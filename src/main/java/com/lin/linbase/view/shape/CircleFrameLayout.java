/*
 * Sizes itself as a square on the smaller measured side and clips its children to the circle
 * inscribed in its bounds. The clip path is rebuilt on each size change and applied in
 * dispatchDraw, so the background, which is drawn earlier, is not clipped.
 */
package com.lin.linbase.view.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CircleFrameLayout extends FrameLayout {

    public Path clipPath = new Path();

    public CircleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Software layer so path clipping works where the hardware renderer does not support
        // clipPath.
        setLayerType(LAYER_TYPE_SOFTWARE,null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(FrameLayout.getDefaultSize(0, widthMeasureSpec), FrameLayout.getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        if (childWidthSize > childHeightSize) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int minSize = Math.min(w,h);
        int radius = minSize/2;
        clipPath.reset();
        // For 301×200 the center is (150, 100) and the radius 100, because integer division drops
        // the fractions.
        clipPath.addCircle(w/2,h/2,radius, Path.Direction.CW);
    }
}
