/*
 * Holds reusable Android state sets and builds a two-color ColorStateList for selected versus
 * unselected views.
 */
package app.util;

import android.content.res.ColorStateList;

public class ColorStates {

    public static final int[] EMPTY_STATE = new int[0];
    public static final int[] PRESSED_STATE = new int[] { android.R.attr.state_pressed };
    public static final int[] SELECTED_STATE = new int[] { android.R.attr.state_selected };
    public static final int[] CHECKED_STATE = new int[] { android.R.attr.state_checked };
    public static final int[] CHECKABLE_STATE = new int[] { android.R.attr.state_checkable };
    public static final int[] FOCUSED_STATE = new int[] { android.R.attr.state_focused };
    public static final int[] ENABLED_STATE = new int[] { android.R.attr.state_enabled };
    /**
     * A negative attribute id means the state must be absent, so this set matches disabled views.
     */
    public static final int[] DISABLED_STATE = new int[] { -android.R.attr.state_enabled };

    public static ColorStateList createColorStateList(final int defaultColor, final int selectedColor) {

        // ColorStateList picks the first set that matches, and the empty set matches everything,
        // so it must come last. A selected view gets selectedColor and any other view gets
        // defaultColor.
        int[][] states = new int[][] { SELECTED_STATE, EMPTY_STATE };
        int[] colors = new int[] { selectedColor, defaultColor };

        return new ColorStateList(states, colors);
    }

}
