/*
 * Lists information entries of one kind, chosen by the launch extra "open_type", and opens a
 * detail screen when a row is tapped. initViews maps the open type to a title and wires the
 * toolbar and the list, then calls runAsync. loadData queries QuizDatabase with that title, and
 * onDataLoaded copies the rows into entities, which the adapter shares by reference. Each view
 * holder keeps the entity it last bound, so its click handler can pass that entity to
 * InfoDetailsActivity.
 */
package com.lin.majiabao.activity.data;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.decor.ColorDividerDecoration;
import app.exam.db.QuizDatabase;
import app.ui.activityhandlers.InfoBackClickListener;

import app.util.AppUtils;

import com.lin.linbase.base.BaseActivity;
import com.lin.linbase.view.recyclerview.EmptyRecyclerView;
import com.lin.majiabao.base.BaseThemeActivity;
import com.lin.majiabao.entity.InfoEntity;
import com.lin.wenhuaqihuo.R;

import java.util.ArrayList;
import java.util.List;

public class InfoActivity extends BaseThemeActivity {

    public EmptyRecyclerView recyclerView;
    public ViewGroup emptyView;
    public InfoAdapter adapter;

    /**
     * Serves as both the toolbar text and the database lookup key, since loadData passes it to
     * getInfoByType. Changing one of the three literals in initViews therefore also changes which
     * rows are fetched.
     */
    public String title;
    public int openType;

    public List<InfoEntity> entities = new ArrayList<>();

    /**
     * The caller picks the kind with openType: 0, 1, or any other value, which initViews turns
     * into one of three titles.
     */
    public static void start(BaseActivity activity, int openType){
        Intent intent = new Intent(activity, InfoActivity.class);
        intent.putExtra("open_type", openType);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AppUtils.setStatusBarTransparent(this);
        // A missing extra reads as 0, the first kind.
        openType = getIntent().getIntExtra("open_type", 0);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new InfoBackClickListener(this));
        // Any value other than 0 and 1, such as 2 or -1, selects the third title.
        title = openType == 0 ? "考试动态" : (openType == 1 ? "考试大纲" : "辅导资料");
        toolbar.setTitle(title);

        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.layout_empty);
        recyclerView.addItemDecoration(new ColorDividerDecoration(2, ContextCompat.getColor(this, R.color.divider_2)));
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new InfoAdapter();
        recyclerView.setAdapter(adapter);
        runAsync();
    }

    @NonNull
    @Override
    public Object loadData() {
        // Detaches the empty placeholder before the query so it is not attached while the list is
        // still unfilled; onDataLoaded attaches it again after the rows are copied in.
        recyclerView.setEmptyView(null);
        return QuizDatabase.getInstance().getInfoByType(title);
    }

    @Override
    public void onDataLoaded(@Nullable Object data) {
        entities.clear();
        // Unchecked cast of the value built by getInfoByType in loadData.
        entities.addAll((List<InfoEntity>) data);
        recyclerView.setEmptyView(emptyView);
        // Gives the adapter the activity's own list object, not a copy, so later clears of
        // entities are seen by the adapter too.
        adapter.entities = entities;
        adapter.notifyDataSetChanged();
        // Writes each loaded entity to the log together with the open type.
        for(InfoEntity e:adapter.entities) {
            Log.e("myTag", "infoEntity" + getOpenType(this) + "==" + e.toString());
        }
    }

    public static int getOpenType(InfoActivity infoActivity) {
        return infoActivity.openType;
    }

    private class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        public List<InfoEntity> entities;
        /**
         * Taken from the enclosing activity when the adapter is constructed in initViews.
         */
        public LayoutInflater inflater = getLayoutInflater();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new InfoViewHolder(inflater.inflate(R.layout.item_adapter_info, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            InfoViewHolder h = (InfoViewHolder) holder;
            InfoEntity info = entities.get(position);

            h.entity = info;
            h.titleView.setText(info.getTitle());
            h.descView.setText(info.getDesc());
            h.timeView.setText(info.getTime());

            // Visibility is set in both branches because holders are recycled. A holder hidden for
            // an iconless row must be shown again when it binds a row with an icon.
            if(info.getIcon() != null) {
                h.iconView.setVisibility(View.VISIBLE);
                AppUtils.loadImage(h.iconView, info.getIcon());
            } else {
                h.iconView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // entities stays null until the first onDataLoaded, so the list shows no rows before
            // then.
            return entities == null ? 0 : entities.size();
        }
    }

    private class InfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView titleView;
        public TextView descView;
        public TextView timeView;
        public ImageView iconView;

        /**
         * Set on each bind, so a tap opens the entry the row currently shows rather than the one
         * it was created for.
         */
        public InfoEntity entity;

        public InfoViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
            timeView = itemView.findViewById(R.id.tv_time);
            iconView = itemView.findViewById(R.id.iv_icon);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            InfoDetailsActivity.start(InfoActivity.this, entity);
        }
    }
}
