/*
 * Shows chapters read from the quiz database in a divided vertical list, and sends a tap on a row
 * to that chapter's sections or to login. initView builds the list and starts loading. loadData
 * fetches the chapters, and onDataLoaded copies them into the fragment list and hands them to the
 * adapter, which keeps its own copy. Each view holder remembers the chapter it was last bound to,
 * so a click acts on whatever chapter the row shows now.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseBusFragment;
import app.decor.ColorDividerDecoration;
import app.exam.db.QuizDatabase;
import app.session.SessionState;

import app.util.AppUtils;

import com.lin.linbase.view.recyclerview.EmptyRecyclerView;
import com.lin.majiabao.activity.data.SectionActivity;
import com.lin.majiabao.activity.user.LoginActivity;
import com.lin.majiabao.entity.ChapterEntity;
import com.lin.wenhuaqihuo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the quiz chapters from the local database; tapping one opens its sections once the session
 * is logged in, otherwise it prompts login.
 */
public class ChapterFragment extends BaseBusFragment {
    /**
     * Fragment-side list of loaded chapters; it is cleared and refilled on each load, never
     * replaced.
     */
    public List<ChapterEntity> chapters = new ArrayList<>();
    public EmptyRecyclerView recyclerView;
    public ViewGroup emptyView;
    public ChapterAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chapter;
    }

    @Override
    public void initView(final View view, LayoutInflater inflater, Bundle savedInstanceState) {

        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.layout_empty);
        recyclerView.addItemDecoration(new ColorDividerDecoration(2, ContextCompat.getColor(activity, R.color.divider_2)));
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChapterAdapter();
        recyclerView.setAdapter(adapter);

        // Called only after the adapter is set, because onDataLoaded passes the results straight
        // to the adapter.
        loadAsync();

    }


    @Override
    public Object loadData() {
        // The empty view is detached while loading and reattached in onDataLoaded, so the empty
        // layout does not show before the chapters arrive.
        recyclerView.setEmptyView(null);
        return QuizDatabase.getInstance().getChapters();
    }

    @Override
    public void onDataLoaded(Object data) {
        chapters.clear();
        // Unchecked cast: the data must be the List<ChapterEntity> that loadData returns. Clearing
        // first means a reload replaces the chapters instead of appending to them.
        chapters.addAll((List<ChapterEntity>) data);
        recyclerView.setEmptyView(emptyView);
        adapter.init(chapters);
    }


    private class ChapterAdapter extends RecyclerView.Adapter<ChapterViewHolder> {
        public List<ChapterEntity> chapters = new ArrayList<>();
        public LayoutInflater inflater;

        public ChapterAdapter() {
            inflater = getLayoutInflater();
        }

        /**
         * Copies the given list into the adapter's own list, so later changes to the caller's list
         * show only after another init. notifyDataSetChanged then rebinds every row.
         */
        void init(List<ChapterEntity> chapterList) {
            this.chapters.clear();
            this.chapters.addAll(chapterList);
            notifyDataSetChanged();
        }

        @Override
        public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChapterViewHolder(inflater.inflate(R.layout.item_adapter_chapter, parent, false));
        }

        @Override
        public void onBindViewHolder(ChapterViewHolder holder, int position) {
            ChapterEntity chapter = chapters.get(position);
            // Storing the chapter on the holder lets onClick open whichever chapter a recycled row
            // currently shows.
            holder.chapter = chapter;
            holder.titleView.setText(chapter.getTitle());
        }

        @Override
        public int getItemCount() {
            return chapters == null ? 0 : chapters.size();
        }
    }


    private class ChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public ChapterEntity chapter;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Opening sections requires SessionState.loggedIn; otherwise a short toast is shown and
            // LoginActivity is started.
            if (SessionState.loggedIn) {
                SectionActivity.start(activity, chapter);
            } else {
                AppUtils.showToast(activity, Toast.LENGTH_SHORT, activity.getString(R.string.please_login));
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent,null);
            }

        }
    }

}
