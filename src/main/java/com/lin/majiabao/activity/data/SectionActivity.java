/*
 * Lists the sections of one chapter passed in as a Parcelable, and starts a ProblemActivity quiz
 * for the tapped section. initViews reads the chapter, titles the toolbar and sets up the list
 * before calling runAsync. loadData queries QuizDatabase by the chapter id, and onDataLoaded
 * copies the result into sections and then into the adapter's own list. Each view holder keeps the
 * section it last bound, for use by its click handler.
 */
package com.lin.majiabao.activity.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.decor.ColorDividerDecoration;
import app.exam.db.QuizDatabase;
import app.ui.activityhandlers.SectionBackClickListener;

import app.util.AppUtils;

import com.lin.linbase.base.BaseActivity;
import com.lin.linbase.view.recyclerview.EmptyRecyclerView;
import com.lin.majiabao.base.BaseThemeActivity;
import com.lin.majiabao.entity.ChapterEntity;
import com.lin.majiabao.entity.SectionEntity;
import com.lin.wenhuaqihuo.R;

import java.util.ArrayList;
import java.util.List;

public class SectionActivity extends BaseThemeActivity {

    /**
     * The chapter travels as a Parcelable extra and is read back in initViews under the same key.
     */
    public static void start(BaseActivity activity, ChapterEntity chapter){
        Intent intent = new Intent(activity, SectionActivity.class);
        intent.putExtra("key_chapter", chapter);
        activity.startActivity(intent);
    }

    public EmptyRecyclerView recyclerView;
    public ViewGroup emptyView;
    public SectionAdapter adapter;

    public ChapterEntity chapter;
    public List<SectionEntity> sections = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_section;
    }

    @Override
    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        chapter = getIntent().getParcelableExtra("key_chapter");
        AppUtils.setStatusBarTransparent(this);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new SectionBackClickListener(this));
        // A missing chapter leaves the toolbar with its default title.
        if(chapter != null) {
            toolbar.setTitle(chapter.getTitle());
        }

        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.layout_empty);
        recyclerView.addItemDecoration(new ColorDividerDecoration(2, ContextCompat.getColor(this, R.color.divider_2)));
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new SectionAdapter();
        recyclerView.setAdapter(adapter);
        runAsync();
    }

    @NonNull
    @Override
    public Object loadData() {
        // The empty placeholder is detached during the query and attached again in onDataLoaded
        // once the rows are in.
        recyclerView.setEmptyView(null);
        return QuizDatabase.getInstance().getSectionsByChapter(chapter.getId());
    }

    @Override
    public void onDataLoaded(@Nullable Object data) {
        sections.clear();
        sections.addAll((List<SectionEntity>) data);
        recyclerView.setEmptyView(emptyView);
        // Copies into the adapter's own list rather than sharing sections, so the adapter's data
        // changes only here, right before notifyDataSetChanged.
        adapter.sections.clear();
        adapter.sections.addAll(sections);
        adapter.notifyDataSetChanged();
    }

    private class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        /**
         * Starts empty, so getItemCount returns 0 until data loads.
         */
        public List<SectionEntity> sections = new ArrayList<>();
        public LayoutInflater inflater = getLayoutInflater();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SectionViewHolder(inflater.inflate(R.layout.item_adapter_chapter, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SectionViewHolder h = (SectionViewHolder) holder;
            SectionEntity section = sections.get(position);
            // Kept per bind, so a tap uses the section this recycled row now shows.
            h.section = section;
            h.titleView.setText(section.getTitle());
        }

        @Override
        public int getItemCount() {
            return sections == null ? 0 : sections.size();
        }
    }

    private class SectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView titleView;
        public SectionEntity section;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this);
        }

        /**
         * Opens ProblemActivity with the section's title and exam id. That activity closes at once
         * when the exam id is 0 or less.
         */
        @Override
        public void onClick(View v) {
            // 跳转
            ProblemActivity.start(SectionActivity.this, section.getTitle(), section.getExamId());
        }
    }
}
