// Stand-in for ZoomPreviewPicture (not served): the image loader the app plugs in (it loads with
// Glide); the preview pages call it.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public interface IZoomMediaLoader {

    void displayImage(@NonNull Fragment context, @NonNull String path, @NonNull ImageView imageView, @NonNull MySimpleTarget simpleTarget);

    void displayGifImage(@NonNull Fragment context, @NonNull String path, @NonNull ImageView imageView, @NonNull MySimpleTarget simpleTarget);

    void onStop(@NonNull Fragment context);

    void clearMemory(@NonNull Context c);
}
