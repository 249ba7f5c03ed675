/*
 * Banner adapter that shows each RecommendApp as a full-size, center-cropped ImageView and loads
 * its image URL with Glide. setData swaps in a new list in place and redraws every page.
 */
package galbedex.lib.ui.recommendapp;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import galbedex.lib.entity.RecommendApp;

public class ImageAdapter extends BannerAdapter<RecommendApp, ImageHolder> {

    public ImageAdapter( @NonNull List<RecommendApp> datas) {
        super(datas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(@NonNull List<RecommendApp> datas) {
        // The adapter's own list is cleared and refilled instead of being replaced, and then every
        // page is rebound, since any item may have changed.
        this.mDatas.clear();
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public void onBindView(ImageHolder holder, RecommendApp data, int position, int size) {
        // Glide binds the load to the view's context. Because it targets the same ImageView, it
        // replaces an earlier request when a holder is reused.
        Glide.with(holder.imageView.getContext()).load(data.getImageUrl()).apply(new RequestOptions().j()).into(holder.imageView);
    }
}
