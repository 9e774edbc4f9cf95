package com.belmevex.mould.live.bean;

/**
 * 等级表 row, read by Gson from the wealthdata.json asset.
 */
public class LevelInfoBean {

    private String level;
    private int icon_value;
    private String experience;

    public String getLevel() {
        return level;
    }

    public int getIcon_value() {
        return icon_value;
    }

    public String getExperience() {
        return experience;
    }
}
