/*
 * Serializable snapshot of a room: owner details, name, avatar, background, tag, counts, priority,
 * VIP level, announcements, password, channel and token strings, several flags, and the list of
 * MicrophoneBean seats. Every accessor is a plain read or write except isLucky, which routes the
 * flag through EmptyUtils first. viewType is a field with its own getter and setter alongside the
 * room data. The owner's gender is stored in owner_sex but exposed as getOwner_gender and
 * setOwner_gender. Code that binds by field name therefore sees owner_sex, while Java callers use
 * the gender accessors.
 */
package com.belmevex.mould.live.bean;

import com.belmevex.mould.live.utils.EmptyUtils;

import java.io.Serializable;
import java.util.List;

public class RoomBean implements Serializable {

    /**
     * Read and written only by getOwner_gender and setOwner_gender; no accessor carries the
     * field's own name.
     */
    private String owner_sex;

    private boolean package_lucky;

    /**
     * Boxed Integer, so it can be null; unboxing it into an int while it is null throws
     * NullPointerException.
     */
    private Integer cute_id;
    private int online_user_count;
    private int id;
    private int owner;
    private String name;

    /**
     * These accessors sit before the is_mc_gift field they use; declaration order in the class
     * does not affect Java access.
     */
    public boolean is_mc_gift() {
        return is_mc_gift;
    }

    public void setIs_mc_gift(boolean is_mc_gift) {
        this.is_mc_gift = is_mc_gift;
    }

    /**
     * 是否可以赠送全麦礼物
     */
    private boolean is_mc_gift;

    private String avatar;

    private String owner_yunxin_id;
    private String tag;
    private String agora_channel;
    private String yunxin_room_id;
    private boolean is_focused;
    private boolean is_certificated;

    /**
     * Read through isLucky, which can return false even when this field is true, depending on what
     * EmptyUtils.isEmpty reports.
     */
    private boolean lucky;
    /**
     * 是否需要身份认证才能中幸运包，默认false
     */
    private boolean lucky_need_certification;

    private int priority;
    private String owner_name;
    private String system_announcement;
    private String password;
    private String announcement;
    private String agora_token;
    private String background;
    /**
     * VIP等级
     */
    private int vip_level;
    /**
     * Java serialization writes each MicrophoneBean in this list, and that class is Serializable.
     * The list is null until setMicrophone_info is called, and the getter returns the stored list
     * itself, so edits to it change this room.
     */
    private List<MicrophoneBean> microphone_info;

    public String getOwner_yunxin_id() {
        return owner_yunxin_id;
    }

    public void setOwner_yunxin_id(String owner_yunxin_id) {
        this.owner_yunxin_id = owner_yunxin_id;
    }

    public boolean isLucky_need_certification() {
        return lucky_need_certification;
    }

    public void setLucky_need_certification(boolean lucky_need_certification) {
        this.lucky_need_certification = lucky_need_certification;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Not tied to any other field here; it is set and read only through these two accessors.
     */
    private int viewType;
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public String getOwner_gender() {
        return owner_sex;
    }

    public void setOwner_gender(String owner_sex) {
        this.owner_sex = owner_sex;
    }

    public boolean isPackage_lucky() {
        return package_lucky;
    }

    public void setPackage_lucky(boolean package_lucky) {
        this.package_lucky = package_lucky;
    }

    public Integer getCute_id() {
        return cute_id;
    }

    public void setCute_id(Integer cute_id) {
        this.cute_id = cute_id;
    }

    /**
     * Boxes the primitive flag before passing it to EmptyUtils.isEmpty; Boolean.valueOf never
     * returns null. The method returns false when isEmpty reports the boxed value empty, and the
     * lucky field's value otherwise.
     */
    public boolean isLucky() {
        return EmptyUtils.isEmpty(Boolean.valueOf(lucky)) ? false : lucky;
    }

    public void setLucky(boolean lucky) {
        this.lucky = lucky;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getSystem_announcement() {
        return system_announcement;
    }

    public void setSystem_announcement(String system_announcement) {
        this.system_announcement = system_announcement;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getAgora_token() {
        return agora_token;
    }

    public void setAgora_token(String agora_token) {
        this.agora_token = agora_token;
    }


    public int getOnline_user_count() {
        return online_user_count;
    }

    public void setOnline_user_count(int online_user_count) {
        this.online_user_count = online_user_count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAgora_channel() {
        return agora_channel;
    }

    public void setAgora_channel(String agora_channel) {
        this.agora_channel = agora_channel;
    }

    public String getYunxin_room_id() {
        return yunxin_room_id;
    }

    public void setYunxin_room_id(String yunxin_room_id) {
        this.yunxin_room_id = yunxin_room_id;
    }

    public List<MicrophoneBean> getMicrophone_info() {
        return microphone_info;
    }

    public void setMicrophone_info(List<MicrophoneBean> microphone_info) {
        this.microphone_info = microphone_info;
    }

    public boolean isIs_focused() {
        return is_focused;
    }

    public void setIs_focused(boolean is_focused) {
        this.is_focused = is_focused;
    }

    public boolean isIs_certificated() {
        return is_certificated;
    }

    public void setIs_certificated(boolean is_certificated) {
        this.is_certificated = is_certificated;
    }

}
