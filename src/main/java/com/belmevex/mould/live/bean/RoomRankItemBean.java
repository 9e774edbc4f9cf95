package com.belmevex.mould.live.bean;

/**
 * 房间榜 row: the room, its owner and its score. Filled by Gson and by fastjson (setters);
 * RoomRankBean adds score_behind.
 */
public class RoomRankItemBean {

    private String name;
    private String avatar;
    /**
     * Owner user id.
     */
    private int owner;
    private int score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
