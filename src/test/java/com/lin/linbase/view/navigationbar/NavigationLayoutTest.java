/*
 * Builds NavigationLayout and NavigationItem in code from Robolectric attribute sets. One test
 * checks that the bar and a NoScrollViewPager keep each other in step. The other checks that an
 * item reads its icon, text and colours from attributes, or falls back to defaults. item is the
 * shared factory: it fixes the icon and the unselected colour and lets each caller pick the text
 * and the selected colour.
 */
package com.lin.linbase.view.navigationbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.lin.linbase.view.viewpager.NoScrollViewPager;
import com.lin.linbase.view.viewpager.indicator.LineIndicator;
import com.lin.majiabao.AppTestCase;
import com.lin.wenhuaqihuo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NavigationLayoutTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Attribute values are resource references or colour strings, resolved as an inflater would
     * resolve them; #999999 becomes the opaque 0xFF999999.
     */
    private static NavigationItem item(Context context, String text, String selectColor) {
        return new NavigationItem(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.icon, "@drawable/btn_selector1")
                .addAttribute(R.attr.text, text)
                .addAttribute(R.attr.selectColor, selectColor)
                .addAttribute(R.attr.unSelectColor, "#999999").build());
    }

    /** The README example (pager, LineIndicator, navigation bar of NavigationItems), built in code. */
    @Test
    public void theReadmeExampleFollowsAndMovesThePager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context context = activity;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        NoScrollViewPager pager = new NoScrollViewPager(context, Robolectric.buildAttributeSet().build());
        // Three plain pages. instantiateItem adds the view itself and returns it as the page key,
        // and isViewFromObject compares that key by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(context);
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Width -1 is MATCH_PARENT; a height of 0 with weight 1 gives the pager whatever space is
        // left after the 24 px indicator and the 112 px bar.
        root.addView(pager, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(new LineIndicator(context, Robolectric.buildAttributeSet().build()), -1, 24);
        NavigationLayout navigation = new NavigationLayout(context, Robolectric.buildAttributeSet().build());
        for (int i = 0; i < 3; i++) {
            navigation.addView(item(context, "@string/more", "#1E88E5"), new LinearLayout.LayoutParams(0, -1, 1));
        }
        root.addView(navigation, -1, 112);
        activity.setContentView(root); // a ViewPager fills its pages only when in a window
        // Measured and laid out by hand at 720 x 1280 so the pager has a width before
        // setViewPager; the final scroll check depends on that width.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // Linking the bar selects the item for the pager's current page, page 0.
        navigation.setViewPager(pager);
        assertTrue(navigation.getChildAt(0).isSelected());

        // Clicking an item moves the pager to that index and moves the selection along with it.
        navigation.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(navigation.getChildAt(2).isSelected());
        assertFalse(navigation.getChildAt(0).isSelected());

        // Changing the pager directly updates the bar as well, so selection flows both ways. Page
        // 1 of a 720 px wide pager sits at scrollX 1 * 720 = 720.
        pager.setCurrentItem(1);
        assertTrue(navigation.getChildAt(1).isSelected());
        assertFalse(navigation.getChildAt(2).isSelected());
        // no scroll animation: the pager is at the page at once
        assertEquals(720, pager.getScrollX());
    }

    @Test
    public void anItemTakesItsAttributesOrDefaults() {
        NavigationItem given = item(context, "@string/app_name", "#FF0000");
        assertEquals("文化期货", given.textView.getText().toString());
        assertEquals(R.drawable.btn_selector1, given.iconResId);
        // While unselected, the text uses the unSelectColor; selecting the item switches it to the
        // selectColor, #FF0000, which equals Color.RED.
        assertEquals(0xFF999999, given.textView.getCurrentTextColor());
        given.setSelected(true);
        assertEquals(Color.RED, given.textView.getCurrentTextColor());

        // With no attributes at all, the item falls back to the text checked below, the
        // vector_menu icon, gray when unselected and blue when selected.
        NavigationItem plain = new NavigationItem(context, Robolectric.buildAttributeSet().build());
        assertEquals("更多", plain.textView.getText().toString());
        assertEquals(R.drawable.vector_menu, plain.iconResId);
        assertEquals(Color.GRAY, plain.textView.getCurrentTextColor());
        plain.setSelected(true);
        assertEquals(Color.BLUE, plain.textView.getCurrentTextColor());
    }
}
