/*
 * Pairs an integer level with a strLeft string. The no-argument constructor leaves level at zero
 * and strLeft null; the two-argument constructor takes the string first, then the level.
 */
package com.belmevex.mould.live.bean;

public class CharmLevelBean {
    private int level;

    private String strLeft;

    public CharmLevelBean() {
    }

    public CharmLevelBean(String strLeft, int level) {
        this.strLeft = strLeft;
        this.level = level;
    }

    public String getStrLeft() {
        return strLeft;
    }

    public void setStrLeft(String strLeft) {
        this.strLeft = strLeft;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
