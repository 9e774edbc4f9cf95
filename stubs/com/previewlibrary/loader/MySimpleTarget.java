// Stand-in for ZoomPreviewPicture (not served): the image loader tells the preview page through it
// that the picture has loaded, or failed.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface MySimpleTarget {

    void onResourceReady();

    void onLoadFailed(@Nullable Drawable errorDrawable);
}
