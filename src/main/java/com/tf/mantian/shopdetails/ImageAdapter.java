/*
 * Adapts a list of main images to the banner. Each page is an ImageView built in code and held by
 * a small view holder, and binding loads the item's file URL into it.
 */
package com.tf.mantian.shopdetails;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tf.mantian.shopdetails.api.ShopDetailsApi.Bean.MainImagesDTO;
import com.tf.mantian.utils.ImageLoader;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<MainImagesDTO, ImageAdapter.BannerViewHolder> {


    public ImageAdapter(List<MainImagesDTO> data) {
        super(data);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER shows the whole image inside the page and keeps its aspect ratio instead of
        // cropping.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, MainImagesDTO data, int position, int size) {
        // Runs on every bind, so a recycled holder always gets the image of its new item.
        ImageLoader.load(holder.imageView, data.getFileUrl());
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
