// Stand-in for ZoomPreviewPicture (not served): collects the pictures and options of a preview and
// start() opens GPreviewActivity with them.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public final class GPreviewBuilder {

    static final String KEY_IMAGE_PATHS = "imagePaths";
    static final String KEY_POSITION = "position";
    static final String KEY_TYPE = "type";
    static final String KEY_SINGLE_FLING = "isSingleFling";
    static final String KEY_DRAG = "isDrag";
    static final String KEY_FULLSCREEN = "isFullscreen";

    public enum IndicatorType {
        /**
         * 圆点
         */
        Dot,
        /**
         * 数字 1/9
         */
        Number
    }

    private final Activity context;
    private final Intent intent = new Intent();

    private GPreviewBuilder(Activity activity) {
        this.context = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public static GPreviewBuilder from(Fragment fragment) {
        return new GPreviewBuilder(fragment.getActivity());
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> imgUrls) {
        intent.putParcelableArrayListExtra(KEY_IMAGE_PATHS, new ArrayList<>(imgUrls));
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setSingleData(T imgUrl) {
        ArrayList<IThumbViewInfo> list = new ArrayList<>();
        list.add(imgUrl);
        intent.putParcelableArrayListExtra(KEY_IMAGE_PATHS, list);
        return this;
    }

    /**
     * 从第几张开始看
     */
    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra(KEY_POSITION, currentIndex);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(KEY_TYPE, type);
        return this;
    }

    /**
     * 单击图片退出预览
     */
    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        intent.putExtra(KEY_SINGLE_FLING, isSingleFling);
        return this;
    }

    /**
     * 是否可以下拉拖动退出（这里不支持拖动，只记下设置）
     */
    public GPreviewBuilder setDrag(boolean isDrag) {
        intent.putExtra(KEY_DRAG, isDrag);
        return this;
    }

    public GPreviewBuilder setFullscreen(boolean isFullscreen) {
        intent.putExtra(KEY_FULLSCREEN, isFullscreen);
        return this;
    }

    public void start() {
        if (context == null) {
            return;
        }
        intent.setClass(context, GPreviewActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }
}
