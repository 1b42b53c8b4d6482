/*
 * Opens the ranking page through the MainScreen rule and checks that its list holds thirteen
 * built-in rows, reading both the first row and the last one after scrolling to it.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.lin.majiabao.AppTestCase;
import com.lin.wenhuaqihuo.R;

import org.junit.Rule;
import org.junit.Test;

public class RankingFragmentTest extends AppTestCase {
    @Rule
    public final MainScreen main = new MainScreen();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheThirteenCodedRows() {
        RankingFragment page = main.open(R.id.navigation_ranking, RankingFragment.class);
        // The page can be resumed before its rows are laid out, so the test waits for at least one
        // child view.
        waitUntil(() -> page.recyclerView.getChildCount() > 0);
        assertEquals(13, page.recyclerView.getAdapter().getItemCount());
        View first = page.recyclerView.getChildAt(0);
        assertEquals("1、", text(first, R.id.tv_id));
        assertEquals("13000000001", text(first, R.id.tv_name));
        assertEquals("2563题", text(first, R.id.tv_num));
        // Position 12 is the thirteenth row and is off screen at first; scrolling there and
        // waiting for its view holder is what makes its itemView readable. Its label reads 14, so
        // the number shown comes from the row data and not from position + 1.
        page.recyclerView.scrollToPosition(12);
        waitUntil(() -> page.recyclerView.findViewHolderForAdapterPosition(12) != null);
        View last = page.recyclerView.findViewHolderForAdapterPosition(12).itemView;
        assertEquals("14、", text(last, R.id.tv_id));
        assertEquals("433题", text(last, R.id.tv_num));
        assertEquals(View.GONE, page.emptyLayout.getVisibility());
    }
}
