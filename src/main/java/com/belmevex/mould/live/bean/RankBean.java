/*
 * Plain record of a ranking snapshot: current and previous ranking and score, a size, and
 * score_behind. All are ints that default to 0 and change only through setters.
 */
package com.belmevex.mould.live.bean;

public class RankBean {

    private int ranking;
    private int score;
    /**
     * Stored beside ranking; for example, ranking 3 and previous_ranking 5 differ by 2. The bean
     * keeps both values and computes nothing from them.
     */
    private int previous_ranking;
    private int previous_score;
    private int size;
    /**
     * Same name and type as RoomRankBean.score_behind, but RankBean does not extend
     * RoomRankItemBean, so the two classes share no parent.
     */
    private int score_behind;

    public int getScore_behind() {
        return score_behind;
    }

    public void setScore_behind(int score_behind) {
        this.score_behind = score_behind;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPrevious_ranking() {
        return previous_ranking;
    }

    public void setPrevious_ranking(int previous_ranking) {
        this.previous_ranking = previous_ranking;
    }

    public int getPrevious_score() {
        return previous_score;
    }

    public void setPrevious_score(int previous_score) {
        this.previous_score = previous_score;
    }
}
