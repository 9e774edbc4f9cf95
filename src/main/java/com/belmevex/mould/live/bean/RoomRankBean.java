/*
 * Adds one int, score_behind, to the fields inherited from RoomRankItemBean; it defaults to 0.
 */
package com.belmevex.mould.live.bean;

/**
 * description: 房间排行榜
 */
public class RoomRankBean extends RoomRankItemBean {

    /**
     * 积分差异值，名次差的积分差
     */
    private int score_behind;

    public int getScore_behind() {
        return score_behind;
    }

    public void setScore_behind(int score_behind) {
        this.score_behind = score_behind;
    }
}
