/*
 * Launches AboutActivity and checks that its version label reads "v 1.0", from the manifest's
 * version name.
 */
package com.lin.majiabao.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lin.majiabao.AppTestCase;
import com.lin.wenhuaqihuo.R;

import org.junit.Test;

public class AboutActivityTest extends AppTestCase {

    @Test
    public void showsTheVersionNameOfTheManifest() {
        AboutActivity about = launch(AboutActivity.class);
        assertEquals("v 1.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
    }
}
