/*
 * Clips its children to a rectangle with rounded corners whose radii come from XML attributes read
 * once in the constructor. The path is rebuilt from cornerRadii on each size change, so edits to
 * the array take effect only after the next size change. Without attributes every radius is 0 and
 * the clip is a plain rectangle.
 */
package com.lin.linbase.view.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lin.wenhuaqihuo.R;

import java.util.Arrays;

public class CornerFrameLayout extends FrameLayout {

    public Path clipPath = new Path();

    public float[] cornerRadii = new float[8];

    public CornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CornerFrameLayout);
            // A single corner_radius wins over the per-corner attributes; a missing per-corner
            // value becomes 0, which gives a square corner.
            if (typedArray.hasValue(R.styleable.CornerFrameLayout_corner_radius)){
                float radius = typedArray.getDimension(R.styleable.CornerFrameLayout_corner_radius,0);
                Arrays.fill(cornerRadii,radius);
            }else {
                float topLeftRadius = typedArray.getDimension(R.styleable.CornerFrameLayout_corner_radiusTopLeft,0);
                float topRightRadius = typedArray.getDimension(R.styleable.CornerFrameLayout_corner_radiusTopRight,0);
                float bottomLeftRadius = typedArray.getDimension(R.styleable.CornerFrameLayout_corner_radiusBottomLeft,0);
                float bottomRightRadius = typedArray.getDimension(R.styleable.CornerFrameLayout_corner_radiusBottomRight,0);
                // addRoundRect takes x/y pairs clockwise from top-left, so the array runs
                // top-left, top-right, bottom-right, bottom-left, with equal x and y for circular
                // corners.
                cornerRadii[0] = topLeftRadius;
                cornerRadii[1] = topLeftRadius;
                cornerRadii[2] = topRightRadius;
                cornerRadii[3] = topRightRadius;
                cornerRadii[4] = bottomRightRadius;
                cornerRadii[5] = bottomRightRadius;
                cornerRadii[6] = bottomLeftRadius;
                cornerRadii[7] = bottomLeftRadius;
            }
            typedArray.recycle();
        }
        // Software layer so clipPath is honored where the hardware renderer lacks it.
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
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        RectF rectF = new RectF(0,0,w,h);
        clipPath.addRoundRect(rectF,cornerRadii, Path.Direction.CW);
    }
}
