/*
 * Read-only row for a followed user that also carries his room, so the list can show and enter the
 * room from the same row.
 */
package com.belmevex.mould.live.bean;

/**
 * 关注 list row: the followed user and his own room (roomid, room_tag, password, online count).
 * The flags are the strings "1" / "0".
 */
public class MyFocusBean {

    private String id;
    private String name;
    private String avatar;
    private String gender;
    private String current_wealth_class;
    /**
     * Charm level text; of these list rows, only this one has it next to the wealth level.
     */
    private String current_charm_class;
    private String is_certificated;
    private String user_online;
    /**
     * Room headcount is an int while the ids beside it are strings.
     */
    private int online_user_counts;
    /**
     * Room id is text; convert it before any numeric use.
     */
    private String roomid;
    /**
     * Room tag text as sent by the server.
     */
    private String room_tag;
    /**
     * Room password as sent with the row.
     */
    private String password;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getCurrent_wealth_class() {
        return current_wealth_class;
    }

    public String getCurrent_charm_class() {
        return current_charm_class;
    }

    public String getIs_certificated() {
        return is_certificated;
    }

    public String getUser_online() {
        return user_online;
    }

    public int getOnline_user_counts() {
        return online_user_counts;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getRoom_tag() {
        return room_tag;
    }

    public String getPassword() {
        return password;
    }
}
