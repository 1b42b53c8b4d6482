/*
 * Draws a solid-color bar under each RecyclerView item. getItemOffsets reserves dividerHeight
 * pixels below every item, and onDraw paints into that strip, reusing two Rect fields on each
 * pass.
 */
package app.decor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

    public int dividerHeight;
    public Paint paint;
    public final Rect decoratedBounds = new Rect();
    public final Rect dividerRect = new Rect();

    /**
     * Create a color divider decoration.
     * 创建一个纯色分割线装饰
     *
     * @param dividerHeight The divider height in pixels
     * @param dividerColor  The divider color
     */
    public ColorDividerDecoration(int dividerHeight, int dividerColor) {
        this.dividerHeight = dividerHeight;
        // 创建画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        getItemOffsets(outRect, position, parent);
        // Only the bottom offset survives, replacing whatever the earlier call wrote into outRect.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // 保存现在的画布
        c.save();

        int left = 0;
        int right = parent.getWidth();
        // 先剪辑画布，后面所有的绘图操作都会被限制在这个矩形内
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            // Clipping to the padded area keeps bars that scroll under the padding from being
            // drawn over it.
            c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        }

        final int childCount = parent.getChildCount();
        // 遍历每一个View,在它的底部画一条分割线
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // 获取子View包含装饰和外边距的边界
            parent.getDecoratedBoundsWithMargins(child, decoratedBounds);
            // Decorated bounds include the reserved offset, so the bar fills their last
            // dividerHeight pixels, and adding translationY makes it follow an item while it
            // animates. A bottom of 300 and a height of 2 give a bar from 298 to 300.
            final int bottom = decoratedBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - dividerHeight;
            dividerRect.set(left, top, right, bottom);
            c.drawRect(dividerRect, paint);
        }

        c.restore();
    }

}
