/*
 * A text view that reports itself as focused at all times, so that TextView behaviour gated on
 * focus, such as marquee scrolling, stays active without real focus.
 */
package com.lin.linbase.view.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FocusTextView extends AppCompatTextView {



    public FocusTextView(Context context) {
        // Passes the platform textViewStyle so the short constructors get the standard text view
        // styling.
        super(context,null, android.R.attr.textViewStyle);

    }

    public FocusTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
    }

    public FocusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 永远处于获取焦点的状态
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
