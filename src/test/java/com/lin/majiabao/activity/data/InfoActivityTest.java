/*
 * Checks the info list screen and its details screen. open launches the list with an open_type
 * extra and waits until the RecyclerView shows the expected row count. The tests then compare
 * toolbar titles, row text, and the fields that a clicked row carries into InfoDetailsActivity.
 * Type 1 lists syllabus entries and type 2 tutoring material, with two rows each in this data.
 */
package com.lin.majiabao.activity.data;

import static com.lin.majiabao.activity.data.ProblemActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lin.majiabao.AppTestCase;
import com.lin.wenhuaqihuo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class InfoActivityTest extends AppTestCase {

    /** Opens the category as the home banner does. */
    static InfoActivity open(int openType, int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)
                .putExtra("open_type", openType);
        InfoActivity activity = launch(InfoActivity.class, intent);
        // A wrong rows count would leave this wait unsatisfied, so callers must pass the exact
        // number the category has.
        waitUntil(() -> activity.recyclerView.getChildCount() == rows);
        return activity;
    }

    @Test
    public void syllabusRowsOpenTheirDetails() {
        InfoActivity activity = open(1, 2);
        assertEquals("考试大纲", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        View row = activity.recyclerView.getChildAt(1);
        assertEquals("《期货法律法规》考试大纲", text(row, R.id.tv_title));
        assertEquals("2024-01-15", text(row, R.id.tv_time));

        row.performClick();
        // The row click only queues an intent, and launching from it gives the details screen the
        // entry the row passed.
        InfoDetailsActivity details = launch(InfoDetailsActivity.class, nextStarted());
        assertEquals("《期货法律法规》考试大纲", details.toolbarTitleView.getText().toString());
        assertEquals("《期货法律法规》考试大纲", details.titleView.getText().toString());
        assertTrue(details.descView.getText().toString().startsWith("涵盖期货和衍生品法"));
        assertEquals("2024-01-15", details.timeView.getText().toString());
        assertEquals(View.VISIBLE, details.iconView.getVisibility());
    }

    @Test
    public void otherTypesListTutoringMaterial() {
        InfoActivity activity = open(2, 2);
        assertEquals("辅导资料", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("套期保值计算题解题思路", text(activity.recyclerView.getChildAt(0), R.id.tv_title));
    }

    @Test
    public void detailsWithoutAnEntryClose() {
        // With no extras the details screen has no entry to show, so it finishes.
        assertTrue(launch(InfoDetailsActivity.class).isFinishing());
    }
}
