/*
 * Measures itself from the parent's specs but lays out its children as though it filled the whole
 * display. When drawing, it scales the canvas so this full-screen content shrinks to the view's
 * recorded height. onMeasure stores the recorded size in viewWidth and viewHeight and the display
 * size in screenWidth and screenHeight, and dispatchDraw reads them, so drawing depends on a prior
 * measure pass. A public flag lets callers make it take every touch before the children see it.
 */
package com.lin.linbase.view.viewgroup;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class ScaleRelativeLayout extends RelativeLayout {

    public float viewWidth;
    public float viewHeight;
    public float screenWidth;
    public float screenHeight;
    
    //要不要拦截点击事件
    public boolean intercepting;


    public ScaleRelativeLayout(Context context) {
        super(context,null);
    }

    public ScaleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * 手动获取屏幕的宽和高
     *
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //完成自己的尺寸测量
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // The display metrics are read twice; the first read supplies the height and the second
        // the width, both in pixels.
        final WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;

        final WindowManager wm1 = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        final DisplayMetrics metrics1 = new DisplayMetrics();
        wm1.getDefaultDisplay().getMetrics(metrics1);
        screenWidth = metrics1.widthPixels;
        //真实尺寸
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        //警告!!! 必须手动向下分发重新测量的信息，否则ui的真实大小还是viewHeight和viewWidth
        //将真实尺寸转化为实际尺寸测量
        super.onMeasure(
                MeasureSpec.makeMeasureSpec((int) screenWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) screenHeight, MeasureSpec.EXACTLY));
    }


    /**
     * 缩放画布来绘制ui
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        //缩放的比例
        float f = (viewHeight - getPaddingTop() - getPaddingBottom()) / screenHeight;
        // With the same numbers transY is -500, and it is applied after the scale.
        float transY = (viewHeight - screenHeight) / 2.0f;
        canvas.scale(f, f, viewWidth / 2, viewHeight / 2);
        canvas.translate(0.0f, transY);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /***
     * 打开拦截开关时拦截所有触摸事件，否则按默认方式处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return intercepting || super.onInterceptTouchEvent(event);
    }

    /**
     * 设置要不要拦截点击事件
     */
    public void setInterceptTouchEvent(boolean intercepting){
        // Read on every onInterceptTouchEvent call, so a change takes effect from the next touch
        // event.
        this.intercepting = intercepting;
    }
}
