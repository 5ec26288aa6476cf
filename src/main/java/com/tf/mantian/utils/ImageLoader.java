/*
 * Static wrappers around Glide that load a URL or file path into an ImageView, or into a view
 * background, as a plain, corner-transformed, rounded-rectangle or circular image. Most entry
 * points pass the URL through getImageUrl, which returns it unchanged. The head and round helpers
 * delegate to loadCircle and loadRoundFromImageFile with fixed placeholder and error drawables.
 * Radii given in dp are turned into pixels with the system display density.
 */
package com.tf.mantian.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.tf.mantian.AppApplication;
import com.tf.mantian.R;

import java.io.File;

public class ImageLoader {


    public static void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(getImageUrl(url)).into(imageView);
    }


    /**
     * 加载带有圆角的背景图片
     *
     * @param imageView
     * @param url
     */
    public static void loadCorner(ImageView imageView, String url) {

        // The radius passed to CornerTransform is DipPx.dip2px(context, 7), and gray_radius_bg
        // shows until the image arrives.
        CornerTransform transformation = new CornerTransform(imageView.getContext(), DipPx.dip2px(imageView.getContext(), 7));
        transformation.setNeedCorner(true, true, false, false);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.gray_radius_bg).transform(transformation);
        Glide.with(imageView.getContext()).asBitmap().load(getImageUrl(url)).apply(requestOptions).into(imageView);
    }


    /**
     * 这里是加载到瀑布流
     */
    public static void loadStaggeredGrid(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(getImageUrl(url)).into(imageView);
    }


    /**
     * 这里的方法中有缓存大小
     */
    public static void loadPreviewBigImage(ImageView imageView, String url) {
        // DiskCacheStrategy.ALL stores both the source and the decoded result. SIZE_ORIGINAL keeps
        // full resolution for previews, while PREFER_RGB_565 uses 2 bytes per pixel instead of 4.
        // Loading through the application context ties the request to the app lifecycle rather
        // than to the view's screen.
        RequestOptions requestOptions = new RequestOptions().
                diskCacheStrategy(DiskCacheStrategy.ALL).
                override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).format(DecodeFormat.PREFER_RGB_565);
        Glide.with(AppApplication.Companion.getContext()).setDefaultRequestOptions(requestOptions).load(getImageUrl(url)).into(imageView);
    }

    /**
     * 这里的方法中有缓存大小
     */
    public static void loadPreviewBigImage(ImageView imageView, String url, int cornerRadius) {
        RequestOptions requestOptions = new RequestOptions().
                diskCacheStrategy(DiskCacheStrategy.ALL).
                override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).format(DecodeFormat.PREFER_RGB_565);
        // cornerRadius is in dp: at density 3, 4 dp becomes 12 px. CenterCrop runs first so the
        // rounding applies to the cropped bounds, and a radius of 0 skips both transforms.
        if (cornerRadius == 0) {
            Glide.with(AppApplication.Companion.getContext()).setDefaultRequestOptions(requestOptions).load(getImageUrl(url))
                    .into(imageView);
        } else {
            float radius = Resources.getSystem().getDisplayMetrics().density * cornerRadius;
            Glide.with(AppApplication.Companion.getContext()).setDefaultRequestOptions(requestOptions).load(getImageUrl(url))
                    .transform(new CenterCrop(), new RoundedCorners((int) radius)).into(imageView);
        }

    }

    //加载圆形

    public static void loadCircle(ImageView imageView, String url, int loadImage, int errorImage, int actTime) {
        // loadImage is used as the error drawable and errorImage as the placeholder; every caller
        // here passes the same drawable for both. A null url instead loads an empty string model
        // with head_icon as placeholder and error drawable, and without circle cropping.
        if (url != null) {
            //url不为null，则加载网络图片
            Glide.with(AppApplication.Companion.getContext())
                    .load(url)
                    .error(loadImage)
                    .placeholder(errorImage)
                    .apply(new RequestOptions().circleCrop())
                    .into(imageView);
        } else {
            //加载本地默认图片
            Glide.with(imageView.getContext())
                    .load("")
                    .placeholder(R.drawable.head_icon)
                    .error(R.drawable.head_icon).into(imageView);
        }
    }

    //加载圆形
    public static void loadCircle(ImageView imageView, String url, int actTime) {
        //加载本地 加载图 和加载失败图 一样的
        loadCircle(imageView, url, R.drawable.gray_radius_bg, R.drawable.gray_radius_bg, actTime);
    }

    //加载头像
    public static void loadHead(ImageView imageView, String url, int actTime) {
        loadCircle(imageView, url, R.drawable.logo_icon, R.drawable.logo_icon, actTime);
    }

    //加载头像
    public static void loadRound(ImageView imageView, String url, int radius) {
        // radius is in dp and converted here for the network branch. An empty or null url returns
        // early and leaves the view's current image in place.
        float finalRadius = Resources.getSystem().getDisplayMetrics().density * radius;
        //local path情形判定
        if (TextUtils.isEmpty(url)) return;
        // A path naming an existing file is loaded from disk with rounding only. Anything else is
        // treated as a URL, center-cropped and rounded, with gray_radius_bg shown while loading
        // and on failure.
        File headLocalFile = new File(url);
        if (headLocalFile.exists()) {
            //本地文件存在（没有刷新头像的标识了）
            loadRoundFromImageFile(imageView, url, radius);
        } else {
            // http path获取原头像
            Glide.with(imageView.getContext())
                    .load(getImageUrl(url))
                    .error(R.drawable.gray_radius_bg)
                    .placeholder(R.drawable.gray_radius_bg)
                    .transform(new CenterCrop(), new RoundedCorners((int) finalRadius))
                    .into(imageView);
        }
    }

    /**
     * mark becomes the ObjectKey signature, which is part of Glide's cache key. The same url and
     * mark reuse the cached result, while a new mark forces a fresh decode, e.g. after the file at
     * url is rewritten. No CenterCrop is applied before the rounding.
     */
    public static void loadRoundFromImageFile(ImageView imageView, String url, int radius, String mark) {
        float finalRadius = Resources.getSystem().getDisplayMetrics().density * radius;
        Glide.with(imageView.getContext())
                .load(url)
                .error(R.drawable.logo_icon)
                .placeholder(R.drawable.logo_icon)
                .signature(new ObjectKey(mark))
                .transform(new RoundedCorners((int) finalRadius))
                .into(imageView);
    }


    //加载头像
    public static void loadRoundFromImageFile(ImageView imageView, String url, int radius) {
        // Uses the fixed mark "sameSign", so repeated loads of one path hit the same cache entry
        // even if the file changes.
        loadRoundFromImageFile(imageView, url, radius, "sameSign");
    }


    //获取背景
    public static void loadImage(final View view, String url) {
        // Once ready, the bitmap is wrapped in a BitmapDrawable and set as the view's background.
        // There is no placeholder, so on failure the old background stays. This url does not go
        // through getImageUrl.
        Glide.with(view.getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                BitmapDrawable background = new BitmapDrawable(resource);
                view.setBackground(background);
            }
        });
    }


    /**
     * Identity mapping applied by load, loadCorner, loadStaggeredGrid, both loadPreviewBigImage
     * overloads and the network branch of loadRound.
     */
    public static String getImageUrl(String url) {
        return url;
    }

}
