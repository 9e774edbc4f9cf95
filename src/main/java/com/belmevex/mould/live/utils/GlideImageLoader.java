/*
 * Connects the banner library's image-loading hook to GlideUtils, passing each banner item's path
 * and target view to its normal URL loader.
 */
package com.belmevex.mould.live.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Banner展示图片的load方法
 */

public class GlideImageLoader extends ImageLoader {
    private String TAG = "GlideImageLoader";

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideUtils.getGlideUtils().glideLoadToUrlNormal(path,imageView);
    }

}
