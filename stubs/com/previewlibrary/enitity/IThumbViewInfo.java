// Stand-in for ZoomPreviewPicture (not served): one picture (or video) to preview, with the
// on-screen bounds of its thumbnail.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {

    /**
     * 图片地址
     */
    String getUrl();

    /**
     * 缩略图在屏幕上的位置，可为 null
     */
    Rect getBounds();

    /**
     * 视频地址，纯图片为 null
     */
    String getVideoUrl();
}
