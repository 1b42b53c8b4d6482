/*
 * Holds one ARGB color and builds rectangle GradientDrawable backgrounds from it. Sizes given in
 * dp are converted to pixels with AppUtils.dpToPx against the application held by ActivityTracker,
 * which must be available when these builders run. Equality depends only on the color.
 */
package app.theme;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import app.util.AppUtils;

import app.util.ActivityTracker;

public class ThemeColor {
    /**
     * No default is set, so a new instance holds 0, fully transparent, until assigned.
     */
    public int color;

    /**
     * 圆角描边，白色填充
     */
    public Drawable createRoundedOutline() {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setStroke(
                AppUtils.dpToPx(ActivityTracker.getInstance().application, 2.0F), color);//描边宽度 2
        background.setCornerRadius(
                AppUtils.dpToPx(ActivityTracker.getInstance().application, 25.0F));//圆角半径 25
        background.setColor(Color.WHITE);
        return background;
    }

    /**
     * 细边框
     */
    public Drawable createThinOutline() {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setStroke(
                AppUtils.dpToPx(ActivityTracker.getInstance().application, 1.0F), color);
        background.setCornerRadius(
                AppUtils.dpToPx(ActivityTracker.getInstance().application, 5.0F));
        background.setColor(Color.WHITE);
        return background;
    }

    /**
     * 填充圆角
     */
    public Drawable createFilledRounded() {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(
                AppUtils.dpToPx(ActivityTracker.getInstance().application, 25.0F));
        // Unlike the two outline builders, this one has no stroke and fills with the theme color
        // itself.
        background.setColor(color);
        return background;
    }

    /**
     * 可自定义圆角
     */
    public Drawable createRadiusDrawable(int radius) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        // radius is used as raw pixels, not converted from dp like the other corner radii.
        background.setCornerRadius(radius);
        background.setColor(color);
        return background;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class check means an instance of a subclass is never equal to a ThemeColor
        // with the same color.
        return o != null && ThemeColor.class == o.getClass() && color == ((ThemeColor) o).color;
    }
}
