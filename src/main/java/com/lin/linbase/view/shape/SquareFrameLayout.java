/*
 * Measures itself as a square on the smaller of its offered width and height and gives its
 * children the same exact square size.
 */
package com.lin.linbase.view.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the offered size for exact and at-most specs but 0 for an
        // unspecified one, so inside a scrolling parent that side, and with it the square, becomes
        // 0.
        setMeasuredDimension(FrameLayout.getDefaultSize(0, widthMeasureSpec), FrameLayout.getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();


            widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

            // For example 400×250 gives children 250×250; super.onMeasure makes the view itself
            // 250×250 too.
            if (childWidthSize > childHeightSize) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
                super.onMeasure(heightMeasureSpec, heightMeasureSpec);
            } else {
                // When width is not greater than height, as in 200×600, the result is 200×200.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }

    }
}
