package com.belmevex.mould.live.view.vip;

/**
 * Data of the VIP entrance effect: who came in and his wealth level.
 */
public class VipBean {

    private String name;
    private String avatar;
    private int level;

    public VipBean(String name, String avatar, int level) {
        this.name = name;
        this.avatar = avatar;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }
}
