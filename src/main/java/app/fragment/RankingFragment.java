/*
 * Shows a fixed leaderboard. initView fills a list of RankingEntity entries through
 * DataUtils.addRanking from literal id, name and count values. It then hands that same list to an
 * adapter on an EmptyRecyclerView, which shows each entry as its id, its name and a count followed
 * by 题.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseBusFragment;
import app.decor.ColorDividerDecoration;
import app.util.DataUtils;

import app.util.AppUtils;

import com.lin.linbase.view.recyclerview.EmptyRecyclerView;
import com.lin.majiabao.entity.RankingEntity;
import com.lin.wenhuaqihuo.R;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends BaseBusFragment {

    @Override
    public void initView(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        AppUtils.setStatusBarHeight(activity, rootView.findViewById(R.id.statusBar));
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyLayout = rootView.findViewById(R.id.layout_empty);
        // Rows are separated by a divider decoration built from the value 2 and the divider_2
        // color.
        recyclerView.addItemDecoration(new ColorDividerDecoration(2, ContextCompat.getColor(activity, R.color.divider_2)));
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RankingAdapter();
        recyclerView.setAdapter(adapter);
        // The empty view is cleared while the list is being filled and is attached again only
        // after the entries are added.
        recyclerView.setEmptyView(null);
        // No sort is applied here, so the rows appear in whatever order addRanking leaves in
        // rankings.
        DataUtils.addRanking(1, "13000000001", 2563, rankings);
        DataUtils.addRanking(2, "sunny", 2322, rankings);
        DataUtils.addRanking(3, "13000000002", 2100, rankings);
        DataUtils.addRanking(4, "13000000003", 1980, rankings);
        DataUtils.addRanking(5, "guest", 1977, rankings);
        DataUtils.addRanking(6, "river", 1663, rankings);
        DataUtils.addRanking(7, "maple", 1422, rankings);
        DataUtils.addRanking(8, "haha", 1399, rankings);
        DataUtils.addRanking(9, "woaile", 1023, rankings);
        DataUtils.addRanking(10, "miandui", 823, rankings);
        DataUtils.addRanking(12, "cloud", 662, rankings);
        DataUtils.addRanking(13, "13000000004", 522, rankings);
        DataUtils.addRanking(14, "13000000003", 433, rankings);
        recyclerView.setEmptyView(emptyLayout);
        // The adapter holds the fragment's list object itself, so any later change to rankings
        // needs another notifyDataSetChanged before it shows.
        adapter.rankings = rankings;
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ranking;
    }

    public EmptyRecyclerView recyclerView;
    public ViewGroup emptyLayout;
    public RankingAdapter adapter;
    public List<RankingEntity> rankings = new ArrayList<>();

    /**
     * Caches the three text views of one ranking row so that binding does not search the view tree
     * again.
     */
    private class RankingViewHolder extends RecyclerView.ViewHolder {
        public TextView idView;
        public TextView nameView;
        public TextView numView;

        public RankingViewHolder(View itemView) {
            super(itemView);
            idView = itemView.findViewById(R.id.tv_id);
            nameView = itemView.findViewById(R.id.tv_name);
            numView = itemView.findViewById(R.id.tv_num);
        }
    }

    private class RankingAdapter extends RecyclerView.Adapter {
        /**
         * Null until initView assigns it; getItemCount treats null as an empty list.
         */
        public List<RankingEntity> rankings;

        public LayoutInflater inflater = getLayoutInflater();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RankingViewHolder(inflater.inflate(R.layout.item_adapter_ranking, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RankingViewHolder viewHolder = (RankingViewHolder) holder;
            RankingEntity ranking = rankings.get(position);
            // An entry with id 1 and num 2563 shows "1、" and "2563题".
            viewHolder.idView.setText(ranking.getId() + "、");
            viewHolder.nameView.setText(ranking.getUserName());
            viewHolder.numView.setText(ranking.getNum() + "题");
        }

        @Override
        public int getItemCount() {
            return rankings == null ? 0 : rankings.size();
        }
    }
}
