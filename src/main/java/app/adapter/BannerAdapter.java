/*
 * Shows a list of image URLs as image items, each loaded through AppUtils, and opens InfoActivity
 * with the tapped item's position. The inflater is taken once from the activity at construction.
 * The inner view holder reaches that same activity when clicked.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.lin.linbase.base.BaseActivity;
import com.lin.majiabao.activity.data.InfoActivity;
import com.lin.wenhuaqihuo.R;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public BaseActivity activity;
    public LayoutInflater inflater;
    public List<String> images;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // On bind the inflated root is cast to ImageView, so the item layout's root must be an
        // ImageView.
        return new ImageViewHolder(inflater.inflate(R.layout.item_adapter_looper, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String url = images.get(position);
        AppUtils.loadImage((ImageView) holder.itemView, url);
    }

    /**
     * A null list yields no items.
     */
    @Override
    public int getItemCount() { return images == null ? 0 : images.size(); }

    public BannerAdapter(BaseActivity activity, List<String> images) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.images = images;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The whole item view takes the click, not a child inside it.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) { InfoActivity.start(activity, getAdapterPosition()); }

    }

}
