/*
 * Turns carousel entries from the home page response into banner pages. Each page is a full-size,
 * cropped ImageView that shows the entry's image with rounded corners. Tapping a page routes by
 * the entry's banner type either to the app's goods navigation or to an in-app web view.
 */
package com.tf.mantian.homepage.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tf.mantian.homepage.viewmodel.HomeCarouselApi;
import com.tf.mantian.utils.ImageLoader;
import com.tf.mantian.utils.UIUtils;
import com.tf.mantian.view.WebViewActivity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<HomeCarouselApi.ShopBean.CarouselListDTO, ImageAdapter.BannerViewHolder> {

    public ImageAdapter(List<HomeCarouselApi.ShopBean.CarouselListDTO> mDatas) {
        super(mDatas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Built in code with no layout file; the ImageView itself is the holder's root view.
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, HomeCarouselApi.ShopBean.CarouselListDTO data, int position, int size) {
        ImageLoader.loadRound(holder.imageView, data.getBannersImgUrl(), 6);
        // This runs on every bind, so the listener is replaced each time and captures the entry
        // now shown in this recycled view.
        holder.imageView.setOnClickListener(view -> {
            // A null type, or any value other than the two matched below, leaves the tap with no
            // effect.
            if (data.getBannersType() != null) {
                if (data.getBannersType().equals("goodsDetails")) { //商品类型
                    UIUtils.intentApp(data.getShopGoodsClassify(), data.getBannersUrl(), view.getContext());
                } else if (data.getBannersType().equals("web")) {
                    WebViewActivity.Companion.actionStart(view.getContext(), "", data.getBannersUrl());
                }
            }
        });

    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
