/*
 * Lays out exactly two children side by side in a row, centring each vertically within the padded
 * height. Measuring sizes both children against the full spec. If their combined width plus
 * margins and padding exceeds the available width, it measures the first child again at exactly
 * the width left over, so the second keeps its natural size. Layout places the first child after
 * the left padding and its left margin, and the second after the first's right margin and its own
 * left margin. Both passes act only when onFinishInflate counted exactly two children; otherwise
 * the default measure runs and no child is positioned.
 */
package com.lin.linbase.view.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FitHorizontalLayout extends ViewGroup {

    
    /**
     * Written by onFinishInflate and read by onMeasure and onLayout; it is public, so other code
     * can also change it directly.
     */
    public boolean hasTwoChildren;

    public FitHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated children get margin-aware params. The casts in onMeasure and onLayout rely on
        // this and would throw ClassCastException with plain LayoutParams.
        return new MarginLayoutParams(getContext(),attrs);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children added in code without params need the same type.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }


    //判断子view的数量是否刚好为两个
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Fixed once after inflation; children added or removed later do not change it, and with
        // any other count the children are neither measured nor laid out.
        hasTwoChildren = getChildCount() == 2;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (hasTwoChildren) {
            //当前ViewGroup的左边
            int paddingLeft=getPaddingLeft();
            //当前ViewGroup的top
            int paddingTop=getPaddingTop();
            //当前ViewGroup的right
            int paddingRight=getPaddingRight();
            //当前ViewGroup的bottom
            int paddingBottom=getPaddingBottom();
            //当前ViewGroup的高度
            int height=b-t-paddingTop-paddingBottom;
            View view1=getChildAt(0);
            View view2=getChildAt(1);
            //第一个view
            MarginLayoutParams marginLayoutParams1=(MarginLayoutParams)view1.getLayoutParams();
            int leftView1=paddingLeft+marginLayoutParams1.leftMargin;
            // Centring uses the height inside the padding and ignores top and bottom margins, e.g.
            // a content height of 100 and a child 40 tall gives a top of 30 + paddingTop.
            int topView1=(height-view1.getMeasuredHeight())/2+paddingTop;
            int rightView1=leftView1+ view1.getMeasuredWidth();
            int bottomView1=topView1+ view1.getMeasuredHeight();
            view1.layout(leftView1,topView1,rightView1,bottomView1);
            //第二个view
            MarginLayoutParams marginLayoutParams2=(MarginLayoutParams)view2.getLayoutParams();
            // For example, paddingLeft 8, first left margin 4 and first width 50 put its right
            // edge at 62; with a first right margin of 4 and a second left margin of 6, the second
            // child starts at 72.
            int leftView2=rightView1+marginLayoutParams1.rightMargin+marginLayoutParams2.leftMargin;
            int topView2=(height-view2.getMeasuredHeight())/2+paddingTop;
            int rightView2=leftView2+ view2.getMeasuredWidth();
            int bottomView2=topView2+ view2.getMeasuredHeight();
            //为第二个view进行layout
            view2.layout(leftView2,topView2,rightView2,bottomView2);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (hasTwoChildren) {
            //当前容器里面的宽数值
            int width=MeasureSpec.getSize(widthMeasureSpec);
            //当前容器的高数值
            int height=MeasureSpec.getSize(heightMeasureSpec);
            //当前容器的高度测量类型
            int heightMode=MeasureSpec.getMode(heightMeasureSpec);
            //因为当前只有两个子View，所以需要使用ViewGroup.MarginLayoutParams
            View view1=getChildAt(0);
            View view2=getChildAt(1);
            //测量子View
            measureChild(view1,widthMeasureSpec,heightMeasureSpec);
            measureChild(view2,widthMeasureSpec,heightMeasureSpec);

            //第一个子view的实际宽度（包括自身的边距）
            MarginLayoutParams marginLayoutParams1=(MarginLayoutParams)view1.getLayoutParams();
            // For example, with a spec width of 300, padding of 10 on each side, view2Width of 100
            // and first-child margins of 5 + 5, the first child is measured again at exactly 300 -
            // 20 - 100 - 10 = 170.
            int view1Width= view1.getMeasuredWidth()+marginLayoutParams1.leftMargin+marginLayoutParams1.rightMargin;
            int view1Height= view1.getMeasuredHeight()+marginLayoutParams1.topMargin+marginLayoutParams1.bottomMargin;
            //第二个子view的实际宽度（包括自身的边距）
            MarginLayoutParams marginLayoutParams2=(MarginLayoutParams)view2.getLayoutParams();
            int view2Width= view2.getMeasuredWidth()+marginLayoutParams2.leftMargin+marginLayoutParams2.rightMargin;
            int view2Height= view2.getMeasuredHeight()+marginLayoutParams2.topMargin+marginLayoutParams2.bottomMargin;
            //计算当前ViewGroup的宽度==子View宽度的总和+当前ViewGroup的Padding
            int actualWidth=view1Width+view2Width+getPaddingLeft();
            //计算出来的宽度大于ViewGroup的宽度，需要缩小第一个view
            if ((actualWidth+getPaddingRight())>width) {
                //需要对第一个View进行重新测量
                view1.measure( //要刚好容纳第二个view还有自己
                    MeasureSpec.makeMeasureSpec(width-getPaddingLeft()-getPaddingRight()-view2Width-marginLayoutParams1.leftMargin-marginLayoutParams1.rightMargin,MeasureSpec.EXACTLY),
                    heightMeasureSpec
                );
            }
            //当ViewGroup的高度不是精确值时，我们只能自己测量了
            if (heightMode!=MeasureSpec.EXACTLY) {
                //最大高度在第一个view或者第二个view中产生（同时还得加上自己的padding值）
                height= Math.max(view1Height,view2Height)+getPaddingBottom()+getPaddingTop();
            }
            // The width reported is always the spec size, whatever its mode. When the height is
            // not EXACTLY, it becomes the taller child plus its margins plus padding, e.g.
            // children at 40 and 60 with padding 8 + 8 give 76.
            setMeasuredDimension(width,height);
        } else {
            // The layout still needs a size of its own.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
