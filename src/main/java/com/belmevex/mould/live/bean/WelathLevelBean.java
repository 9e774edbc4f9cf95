/*
 * Holds one row of level data: a left-hand text, a level number and an int named rigthSrc. It has
 * no logic, and the three-argument constructor only copies its arguments into the fields in the
 * order given.
 */
package com.belmevex.mould.live.bean;

public class WelathLevelBean {
    private String strLeft;
    private int level;
    private int rigthSrc;

    public WelathLevelBean() {
    }

    public WelathLevelBean(String strLeft, int level, int rigthSrc) {
        this.strLeft = strLeft;
        this.level = level;
        this.rigthSrc = rigthSrc;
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

    public int getRigthSrc() {
        return rigthSrc;
    }

    public void setRigthSrc(int rigthSrc) {
        this.rigthSrc = rigthSrc;
    }
}
