/*
 * Describes one item for a preview library through IThumbViewInfo: a picture URL, an optional
 * video URL and the on-screen bounds of its thumbnail. The one-argument constructor leaves
 * videoUrl null, and bounds stay null until setBounds is called.
 */
package com.belmevex.mould.live.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

public class ViewBean implements IThumbViewInfo {
    private String videoUrl;
    private  String url;
    private Rect mBounds;

    public ViewBean(String url) {
        this.url = url;
    }

    /**
     * The argument order is videoUrl first and url second, which is the reverse of the field order
     * in the Parcel.
     */
    public ViewBean(String videoUrl, String url) {
        this.url = url;
        this.videoUrl = videoUrl;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setBounds(Rect bounds) {
        mBounds = bounds;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes url, then bounds, then videoUrl, and the Parcel constructor must read in this
        // same order.
        dest.writeString(this.url);
        // writeParcelable also records a null Rect, so items that have no bounds yet can still be
        // parcelled.
        dest.writeParcelable(this.mBounds, flags);
        dest.writeString(this.videoUrl);
    }

    protected ViewBean(Parcel in) {
        this.url = in.readString();
        // Rect's class loader lets the Parcel rebuild the bounds object it wrote.
        this.mBounds = in.readParcelable(Rect.class.getClassLoader());
        this.videoUrl = in.readString();
    }

    public static final Parcelable.Creator<ViewBean> CREATOR = new Parcelable.Creator<ViewBean>() {
        @Override
        public ViewBean createFromParcel(Parcel source) {
            return new ViewBean(source);
        }

        @Override
        public ViewBean[] newArray(int size) {
            return new ViewBean[size];
        }
    };
}
