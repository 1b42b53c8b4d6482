/*
 * Shows a feed of news items fetched over the network. Each row has a title, date, author and up
 * to three thumbnails, and tapping a row opens the item's link. initView builds the list and
 * enqueues the request. NewsCallback, given this fragment, later fills newsList and points the
 * adapter at it through the static accessors at the bottom. Until then the adapter has no list and
 * shows no rows.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseBusFragment;
import app.decor.ColorDividerDecoration;
import app.network.ApiClient;

import app.util.AppUtils;

import com.lin.linbase.base.BaseActivity;
import com.lin.linbase.view.recyclerview.EmptyRecyclerView;
import com.lin.majiabao.activity.NewDetailsActivity;
import com.lin.majiabao.entity.NewBean;
import com.lin.wenhuaqihuo.R;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseBusFragment {

    /**
     * Once NewsCallback assigns it to the adapter, both hold this same list object.
     */
    public List<NewBean.ResultBean.DataBean> newsList = new ArrayList<>();
    public EmptyRecyclerView recyclerView;
    public ViewGroup emptyView;
    public NewsAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView(final View view, LayoutInflater inflater, Bundle savedInstanceState) {


        AppUtils.setStatusBarHeight(activity, view.findViewById(R.id.statusBar));


        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.layout_empty);
        recyclerView.addItemDecoration(new ColorDividerDecoration(2, ContextCompat.getColor(activity, R.color.divider_2)));
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewsAdapter();
        recyclerView.setAdapter(adapter);
        // There is no empty view until the response arrives, so the empty layout does not show
        // while the request is pending; NewsCallback attaches it.
        recyclerView.setEmptyView(null);


        // The request runs asynchronously, and NewsCallback's onResponse or onFailure handles the
        // outcome.
        Call<NewBean> call = ApiClient.getInstance().getNewsApi().getNews("YOUR_API_KEY", "caijing");
        call.enqueue(new NewsCallback(this));


    }

    /**
     * Package-private rather than private, so NewsCallback can name the type and set its news
     * field.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsViewHolder> {
        /**
         * Null until NewsCallback assigns the fragment's list; getItemCount treats null as zero
         * rows.
         */
        public List<NewBean.ResultBean.DataBean> news;
        public LayoutInflater inflater;

        public NewsAdapter() {
            inflater = getLayoutInflater();
        }


        @Override
        public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NewsViewHolder(inflater.inflate(R.layout.item_adapter_news, parent, false));
        }

        @Override
        public void onBindViewHolder(NewsViewHolder holder, int position) {
            NewBean.ResultBean.DataBean dataBean = news.get(position);
            holder.news = dataBean;
            holder.titleView.setText(dataBean.getTitle());
            holder.timeView.setText(dataBean.getDate());
            holder.authorView.setText(dataBean.getAuthor_name());

            // Each thumbnail slot is set on every bind, so a recycled row never keeps an image
            // from its previous item. INVISIBLE keeps the slot's space, so rows keep the same
            // layout whichever images are missing.
            if (dataBean.getThumbnail_pic_s() != null) {
                holder.imageOne.setVisibility(View.VISIBLE);
                AppUtils.loadImage(holder.imageOne, dataBean.getThumbnail_pic_s());
            } else {
                holder.imageOne.setVisibility(View.INVISIBLE);
            }
            if (dataBean.getThumbnail_pic_s02() != null) {
                holder.imageTwo.setVisibility(View.VISIBLE);
                AppUtils.loadImage(holder.imageTwo, dataBean.getThumbnail_pic_s02());
            } else {
                holder.imageTwo.setVisibility(View.INVISIBLE);
            }
            if (dataBean.getThumbnail_pic_s03() != null) {
                holder.imageThree.setVisibility(View.VISIBLE);
                AppUtils.loadImage(holder.imageThree, dataBean.getThumbnail_pic_s03());
            } else {
                holder.imageThree.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return news == null ? 0 : news.size();
        }
    }


    private class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public TextView timeView;
        public TextView authorView;
        public ImageView imageOne;
        public ImageView imageTwo;
        public ImageView imageThree;
        public NewBean.ResultBean.DataBean news;

        public NewsViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            authorView = itemView.findViewById(R.id.tv_author);
            imageOne = itemView.findViewById(R.id.iv_one);
            imageTwo = itemView.findViewById(R.id.iv_two);
            imageThree = itemView.findViewById(R.id.iv_three);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Opens the link of the item this holder was last bound to.
            NewDetailsActivity.start(getActivityForDetails(NewsFragment.this), news.getUrl());
        }
    }

    /**
     * These static accessors are how NewsCallback reads and updates this fragment's list, views
     * and adapter.
     */
    public static List getNewsList(NewsFragment newsFragment) {
        return newsFragment.newsList;
    }

    public static ViewGroup getEmptyView(NewsFragment newsFragment) {
        return newsFragment.emptyView;
    }

    public static EmptyRecyclerView getRecyclerView(NewsFragment newsFragment) {
        return newsFragment.recyclerView;
    }

    public static NewsAdapter getAdapter(NewsFragment newsFragment) {
        return newsFragment.adapter;
    }

    public static BaseActivity getActivityForToast(NewsFragment newsFragment) {
        return newsFragment.activity;
    }

    /**
     * Returns the same activity as getActivityForToast; the view holder uses it to start the
     * details screen.
     */
    public static BaseActivity getActivityForDetails(NewsFragment newsFragment) {
        return newsFragment.activity;
    }
}
