package com.belmevex.mould.live.bean;

/**
 * 塔罗勋章: level 1 (primary) to 3 (ultimate), the diamonds per card and the reward. icon is the
 * badge shown next to the sender in the public chat.
 */
public class TarotMedalBean {

    private int id;
    private int level;
    private int value;
    private int reward_value;
    private String icon;

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getValue() {
        return value;
    }

    public int getReward_value() {
        return reward_value;
    }

    public String getIcon() {
        return icon;
    }
}
