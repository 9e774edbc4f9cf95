/*
 * Online member row built in code: the constructor sets the identity, the setters add profile and
 * seat state, and compareTo lets a sorted list put higher roles first.
 */
package com.belmevex.mould.live.bean;

/**
 * 在线用户 row of a room, built from a NIM ChatRoomMember. Sorts by roleLevel: owner (1),
 * manager (2), then everyone else (3).
 */
public class OnlineNumBean implements Comparable<OnlineNumBean> {

    private String userId;
    private String imgUrl;
    private String name;
    private String flag;
    private String sex;
    private String level;
    private String birthday;
    private String role;
    /**
     * 1 owner, 2 manager, 3 others.
     */
    private int roleLevel;
    /**
     * On a mic seat.
     */
    private boolean mic;
    /**
     * Set on its own through setOwner, apart from roleLevel, so the two must be kept in agreement
     * by the caller.
     */
    private boolean owner;

    /**
     * roleLevel is not set here and stays 0 until setRoleLevel runs, and 0 sorts ahead of the
     * owner's 1.
     */
    public OnlineNumBean(String userId, String imgUrl, String name, String flag) {
        this.userId = userId;
        this.imgUrl = imgUrl;
        this.name = name;
        this.flag = flag;
    }

    public String getUserId() {
        return userId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public boolean isMic() {
        return mic;
    }

    public void setMic(boolean mic) {
        this.mic = mic;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    /**
     * Ascending by roleLevel, so the owner (1) sorts before a manager (2) and before others (3);
     * equal levels return 0, so a stable sort keeps their incoming order.
     */
    @Override
    public int compareTo(OnlineNumBean other) {
        return Integer.compare(roleLevel, other.roleLevel);
    }
}
