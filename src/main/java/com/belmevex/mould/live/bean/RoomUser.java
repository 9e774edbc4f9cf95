package com.belmevex.mould.live.bean;

/**
 * 麦上用户: the user on a mic seat (NIM queue "<pos>:user" entry), plus the seat position and the
 * selection flag of the gift and emoji panels.
 */
public class RoomUser {

    private int id;
    private String name;
    private String avatar;
    private String gender;
    private int position;
    private boolean chose;

    public RoomUser(int id, String avatar) {
        this.id = id;
        this.avatar = avatar;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }
}
