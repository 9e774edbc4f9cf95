/*
 * Holds one host's account fields, a nested ProfileBean of wealth and charm levels, and the
 * RoomBean the host is in. The roomBean field is public and carries Gson's SerializedName
 * annotation, so the JSON key online_room fills it, while the other fields bind under their own
 * names. ProfileBean here is a static nested class, separate from the top-level ProfileBean in
 * this package. It keeps every counter as an int, while the top-level one uses long for two wealth
 * fields and Integer for cute_id, and it has wealth_value where the top-level class has
 * rich_value.
 */
package com.belmevex.mould.live.bean;

import com.google.gson.annotations.SerializedName;

public class OnlineHostBean {

    private int id;
    private String name;
    private String birthday;
    private String gender;
    private String avatar;
    private String signature;
    /**
     * Resolves to the nested OnlineHostBean.ProfileBean declared below, not the top-level
     * ProfileBean, because the member type shadows the same-package class inside this class.
     */
    private ProfileBean profile;
    /**
     * Held as a long rather than an int, so numbers above 2,147,483,647 fit; an unset value reads
     * as 0.
     */
    private long phone;
    private String email;
    /**
     * Public and also reachable through getRoomBean and setRoomBean; the annotation maps the JSON
     * key online_room to this field instead of roomBean.
     */
    @SerializedName("online_room")
    public RoomBean roomBean;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public ProfileBean getProfile() {
        return profile;
    }

    public void setProfile(ProfileBean profile) {
        this.profile = profile;
    }

    public long getPhone() {
        return phone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public RoomBean getRoomBean() {
        return roomBean;
    }

    public void setRoomBean(RoomBean roomBean) {
        this.roomBean = roomBean;
    }

    /**
     * Static, so instances need no enclosing OnlineHostBean. Every int counter defaults to 0 and
     * yunxin_id to null until it is set.
     */
    public static class ProfileBean {

        private int wealth_value;
        private int current_wealth_class;
        private int charm_value;
        private int cute_id;
        private int agora_id;
        /**
         * The only String among the profile ids; cute_id and agora_id are ints.
         */
        private String yunxin_id;

        public int getWealth_value() {
            return wealth_value;
        }

        public void setWealth_value(int wealth_value) {
            this.wealth_value = wealth_value;
        }

        public int getCharm_value() {
            return charm_value;
        }

        public void setCharm_value(int charm_value) {
            this.charm_value = charm_value;
        }

        public String getYunxin_id() {
            return yunxin_id;
        }

        public void setYunxin_id(String yunxin_id) {
            this.yunxin_id = yunxin_id;
        }

        public int getAgora_id() {
            return agora_id;
        }

        public void setAgora_id(int agora_id) {
            this.agora_id = agora_id;
        }
        /**
         * The class and value_to_next fields here are ints like the rest of this class. The
         * top-level ProfileBean stores current_wealth_exp_class and value_to_next_wealth_class as
         * long, so copying between the two can lose range.
         */
        private int current_wealth_exp_class;

        private int value_to_next_wealth_class;


        private int current_charm_exp_class;
        private int current_charm_class;
        private int value_to_next_charm_class;

        public int getCute_id() {
            return cute_id;
        }

        public void setCute_id(int cute_id) {
            this.cute_id = cute_id;
        }

        public int getCurrent_wealth_class() {
            return current_wealth_class;
        }

        public void setCurrent_wealth_class(int current_wealth_class) {
            this.current_wealth_class = current_wealth_class;
        }

        public int getCurrent_wealth_exp_class() {
            return current_wealth_exp_class;
        }

        public void setCurrent_wealth_exp_class(int current_wealth_exp_class) {
            this.current_wealth_exp_class = current_wealth_exp_class;
        }

        public int getValue_to_next_wealth_class() {
            return value_to_next_wealth_class;
        }

        public void setValue_to_next_wealth_class(int value_to_next_wealth_class) {
            this.value_to_next_wealth_class = value_to_next_wealth_class;
        }

        public int getCurrent_charm_class() {
            return current_charm_class;
        }

        public void setCurrent_charm_class(int current_charm_class) {
            this.current_charm_class = current_charm_class;
        }

        public int getCurrent_charm_exp_class() {
            return current_charm_exp_class;
        }

        public void setCurrent_charm_exp_class(int current_charm_exp_class) {
            this.current_charm_exp_class = current_charm_exp_class;
        }

        public int getValue_to_next_charm_class() {
            return value_to_next_charm_class;
        }

        public void setValue_to_next_charm_class(int value_to_next_charm_class) {
            this.value_to_next_charm_class = value_to_next_charm_class;
        }
    }

}
