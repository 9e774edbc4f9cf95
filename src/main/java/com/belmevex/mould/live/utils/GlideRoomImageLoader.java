/*
 * Banner image loader for room screens: it hands each item's path and target view to the
 * room-specific loader in GlideUtils instead of the normal one.
 */
package com.belmevex.mould.live.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * 房间界面的图片需要的特制load
 */

public class GlideRoomImageLoader extends ImageLoader {
    private String TAG = "GlideImageLoader";

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideUtils.getGlideUtils().glideLoadToUrRoom(path,imageView);
    }

}
