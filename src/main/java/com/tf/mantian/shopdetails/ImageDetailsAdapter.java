/*
 * Uses the same banner adapter pattern for the graphic detail images: each page is a full-size
 * ImageView created in code, and binding loads the item's file URL into it.
 */
package com.tf.mantian.shopdetails;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tf.mantian.shopdetails.api.ShopDetailsApi.Bean.GraphicDetailsDTO;
import com.tf.mantian.utils.ImageLoader;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageDetailsAdapter extends BannerAdapter<GraphicDetailsDTO, ImageDetailsAdapter.BannerViewHolder> {


    public ImageDetailsAdapter(List<GraphicDetailsDTO> data) {
        super(data);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        ImageView imageView = new ImageView(parent.getContext());
        // Pages must fill the parent, as the banner's ViewPager2 requires.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Scales the whole image into the page without cropping.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, GraphicDetailsDTO data, int position, int size) {
        ImageLoader.load(holder.imageView, data.getFileUrl());
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so that binding can reach the image without a view lookup.
         */
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
