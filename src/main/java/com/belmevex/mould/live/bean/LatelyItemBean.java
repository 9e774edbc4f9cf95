/*
 * A flat record of one room entry: ids, names, images, flags and counts, each behind a plain
 * getter and setter. Most flags and numbers are held as strings, including is_open, is_mute,
 * robot_switch, robot_nums, is_certificated, priority and score, so any check on them works on
 * text. Only is_focused is a boolean and online_user_counts an int. Field declarations are
 * scattered among the accessors, but their order has no effect on behaviour.
 */
package com.belmevex.mould.live.bean;

public class LatelyItemBean {

    private String password;
    private String id;
    /**
     * id, yunxin_room_id and agora_channel are three separate identifiers; this class never
     * derives one from another, so each must be set on its own.
     */
    private String yunxin_room_id;
    private String background;
    private String robot_switch;
    private String agora_channel;
    private String avatar;
    private String cute_id;
    private String is_certificated;
    private String robot_nums;
    private String is_open;
    /**
     * owner_id and owner_yunxin_id are independent fields; setting one leaves the other unchanged.
     */
    private String owner_id;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getRobot_switch() {
        return robot_switch;
    }

    public void setRobot_switch(String robot_switch) {
        this.robot_switch = robot_switch;
    }

    public String getAgora_channel() {
        return agora_channel;
    }

    public void setAgora_channel(String agora_channel) {
        this.agora_channel = agora_channel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCute_id() {
        return cute_id;
    }

    public void setCute_id(String cute_id) {
        this.cute_id = cute_id;
    }

    public String getIs_certificated() {
        return is_certificated;
    }

    public void setIs_certificated(String is_certificated) {
        this.is_certificated = is_certificated;
    }

    public String getRobot_nums() {
        return robot_nums;
    }

    public void setRobot_nums(String robot_nums) {
        this.robot_nums = robot_nums;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    private String announcement;
    private String name;

    private String is_mute;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_mute() {
        return is_mute;
    }

    public void setIs_mute(String is_mute) {
        this.is_mute = is_mute;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * priority and score are strings, so ordering by them compares text unless they are parsed
     * first; for example, "10" sorts before "9" as text.
     */
    private String priority;
    private String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * is_focused defaults to false and online_user_counts to zero when the source gives no value.
     */
    private boolean is_focused;
    private int online_user_counts;

    public String getOwner_yunxin_id() {
        return owner_yunxin_id;
    }

    public void setOwner_yunxin_id(String owner_yunxin_id) {
        this.owner_yunxin_id = owner_yunxin_id;
    }

    private String owner_gender;
    private String owner_yunxin_id;

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getYunxin_room_id() {
        return yunxin_room_id;
    }

    public void setYunxin_room_id(String yunxin_room_id) {
        this.yunxin_room_id = yunxin_room_id;
    }

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getOnline_user_counts() {
        return online_user_counts;
    }

    public void setOnline_user_counts(int online_user_counts) {
        this.online_user_counts = online_user_counts;
    }


    /**
     * The bean-style is prefix is added to a field that already starts with is, which produces the
     * doubled name isIs_focused.
     */
    public boolean isIs_focused() {
        return is_focused;
    }

    public void setIs_focused(boolean is_focused) {
        this.is_focused = is_focused;
    }

    public String getOwner_gender() {
        return owner_gender;
    }

    public void setOwner_gender(String owner_gender) {
        this.owner_gender = owner_gender;
    }

}
