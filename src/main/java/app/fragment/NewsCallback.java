/*
 * Receives the news request result for a NewsFragment and fills its list through the fragment's
 * static accessors. On success the fragment's list is refilled, the empty view is attached, and
 * the adapter is pointed at that same list. On failure only a long toast is shown.
 */
package app.fragment;

import android.widget.Toast;

import app.util.AppUtils;

import com.lin.majiabao.entity.NewBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsCallback implements Callback<NewBean> {

    public final NewsFragment newsFragment;

    public NewsCallback(NewsFragment newsFragment) {
        this.newsFragment = newsFragment;
    }

    @Override
    public void onResponse(Call<NewBean> call, Response<NewBean> response) {
        // Retrofit gives a null body for non-successful HTTP responses, so those also take the
        // empty path below.
        NewBean newBean = response.body();
        // A null body or result clears the list and attaches the empty view, so the empty layout
        // is shown.
        if (newBean == null || newBean.getResult() == null) {
            NewsFragment.getNewsList(newsFragment).clear();
            NewsFragment.getRecyclerView(newsFragment).setEmptyView(NewsFragment.getEmptyView(newsFragment));
            NewsFragment.NewsAdapter adapter = NewsFragment.getAdapter(newsFragment);
            adapter.news = NewsFragment.getNewsList(newsFragment);
            adapter.notifyDataSetChanged();
        } else {
            // A result with null data leaves the list, the empty view and the adapter exactly as
            // they were.
            if (newBean.getResult().getData() != null) {
                NewsFragment.getNewsList(newsFragment).clear();
                NewsFragment.getNewsList(newsFragment).addAll(newBean.getResult().getData());
                NewsFragment.getRecyclerView(newsFragment).setEmptyView(NewsFragment.getEmptyView(newsFragment));
                NewsFragment.NewsAdapter adapter = NewsFragment.getAdapter(newsFragment);
                // The adapter shares the fragment's list object rather than copying it.
                adapter.news = NewsFragment.getNewsList(newsFragment);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Call<NewBean> call, Throwable t) {
        // A network or conversion failure leaves the list unchanged, and no empty view is attached
        // here.
        AppUtils.showToast(NewsFragment.getActivityForToast(newsFragment),Toast.LENGTH_LONG,"请求失败");
    }
}
