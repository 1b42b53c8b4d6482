/*
 * Checks that a FocusTextView built with an empty attribute set answers true to isFocused while
 * hasFocus stays false, so it reports focus without holding it.
 */
package com.lin.linbase.view.textview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lin.majiabao.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FocusTextViewTest extends AppTestCase {

    @Test
    public void reportsFocusWithoutHavingIt() {
        FocusTextView title = new FocusTextView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        assertFalse(title.hasFocus());
        assertTrue(title.isFocused());
    }
}
