package com.belmevex.mould.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地音乐 track of the room music player, kept in the music database. Parcelable because the
 * player broadcasts the current track and the play list in a Bundle; Comparable so the list read
 * from the database can be put in a stable order (by name, then id) before it is shared.
 * The database rows come in through Gson (fields); the setters are for building a new track.
 */
public class MusicInfo implements Parcelable, Comparable<MusicInfo> {

    private int id;
    private String name;
    private String singer;
    private String duration;
    private String path;
    /**
     * Index in the play list.
     */
    private int position;

    public MusicInfo() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Case-insensitive by name (a null name sorts as ""), then by id.
     */
    @Override
    public int compareTo(MusicInfo other) {
        String a = name == null ? "" : name;
        String b = other.name == null ? "" : other.name;
        int byName = a.compareToIgnoreCase(b);
        return byName != 0 ? byName : Integer.compare(id, other.id);
    }

    protected MusicInfo(Parcel in) {
        // Same order as writeToParcel.
        id = in.readInt();
        name = in.readString();
        singer = in.readString();
        duration = in.readString();
        path = in.readString();
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(singer);
        dest.writeString(duration);
        dest.writeString(path);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel in) {
            return new MusicInfo(in);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };
}
