/*
 * A parcelable record of one bullet comment, holding an id, an avatar string and content, so it
 * can be passed through Android parcels.
 */
package com.belmevex.mould.live.view.danmaku.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Danmaku implements Parcelable {

    public int id;
    public String avatar;
    public String content;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.avatar);
        dest.writeString(this.content);
    }

    public Danmaku() {
    }

    /**
     * Fields are read in the order writeToParcel writes them; changing one side alone would
     * misread the parcel.
     */
    protected Danmaku(Parcel in) {
        this.id = in.readInt();
        this.avatar = in.readString();
        this.content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Danmaku> CREATOR = new Creator<Danmaku>() {
        @Override
        public Danmaku createFromParcel(Parcel source) {
            return new Danmaku(source);
        }

        @Override
        public Danmaku[] newArray(int size) {
            return new Danmaku[size];
        }
    };
}
