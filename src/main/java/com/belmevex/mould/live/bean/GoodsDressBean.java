/*
 * Links a user to one goods item, with a dress_up flag and an integer position. dress_up starts
 * false and position zero, while user_info and goods_info stay null until set.
 */
package com.belmevex.mould.live.bean;

public class GoodsDressBean {

    private UserBean user_info;
    private boolean dress_up;
    private int position;
    private GoodsInfoBean goods_info;

    public UserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserBean user_info) {
        this.user_info = user_info;
    }
    /**
     * The boolean getter adds the is prefix to the field name, which gives isDress_up.
     */
    public boolean isDress_up() {
        return dress_up;
    }

    public void setDress_up(boolean dress_up) {
        this.dress_up = dress_up;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public GoodsInfoBean getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(GoodsInfoBean goods_info) {
        this.goods_info = goods_info;
    }

}
