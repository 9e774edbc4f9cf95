/*
 * Serializable set of a user's level figures: wealth and charm class, their values, the amounts to
 * the next class and the current experience, plus cute, agora and yunxin ids. Some getters and
 * setters differ in width: the two wealth fields stored as long are set through int parameters.
 * They can therefore be read as long but only assigned values in int range. cute_id is a boxed
 * Integer and may be null, while every other number defaults to 0.
 */
package com.belmevex.mould.live.bean;

import java.io.Serializable;

/**
 * 用户等級，財富值，魅力值
 */
public class ProfileBean implements Serializable {

    /**
     * Boxed, so it can be null; unboxing a null getCute_id() into an int throws
     * NullPointerException.
     */
    private Integer cute_id;
    /**
     * 财富值等级
     */
    private int current_wealth_class;
    /**
     *下一個財富等級
     */
    private long value_to_next_wealth_class;

    /**
     * 财富值
     */
    private int rich_value;
    /**
     * 魅力值
     */
    private int charm_value;
    /**
     * 下一個魅力等級
     */
    private int value_to_next_charm_class;
    /**
     * 魅力等級
     */
    private int current_charm_class;

    /**
     * 財富等級待升經驗
     */
    private long current_wealth_exp_class;
    /**
     * 魅力等級待升經驗
     */
    private int current_charm_exp_class;

    public long getCurrent_wealth_exp_class() {
        return current_wealth_exp_class;
    }

    /**
     * Takes an int and widens it into the long field, so no value above 2,147,483,647 can be
     * passed in here.
     */
    public void setCurrent_wealth_exp_class(int current_wealth_exp_class) {
        this.current_wealth_exp_class = current_wealth_exp_class;
    }

    public int getCurrent_charm_exp_class() {
        return current_charm_exp_class;
    }

    public void setCurrent_charm_exp_class(int current_charm_exp_class) {
        this.current_charm_exp_class = current_charm_exp_class;
    }

    public Integer getCute_id() {
        return cute_id;
    }

    public void setCute_id(Integer cute_id) {
        this.cute_id = cute_id;
    }

    public int getCurrent_wealth_class() {
        return current_wealth_class;
    }

    public void setCurrent_wealth_class(int current_wealth_class) {
        this.current_wealth_class = current_wealth_class;
    }

    public long getValue_to_next_wealth_class() {
        return value_to_next_wealth_class;
    }

    /**
     * Same widening as setCurrent_wealth_exp_class: an int goes in, a long is stored, and the
     * getter returns a long.
     */
    public void setValue_to_next_wealth_class(int value_to_next_wealth_class) {
        this.value_to_next_wealth_class = value_to_next_wealth_class;
    }

    public int getCurrent_charm_class() {
        return current_charm_class;
    }

    public void setCurrent_charm_class(int current_charm_class) {
        this.current_charm_class = current_charm_class;
    }

    public int getValue_to_next_charm_class() {
        return value_to_next_charm_class;
    }

    public void setValue_to_next_charm_class(int value_to_next_charm_class) {
        this.value_to_next_charm_class = value_to_next_charm_class;
    }

    public int getRich_value() {
        return rich_value;
    }

    public void setRich_value(int rich_value) {
        this.rich_value = rich_value;
    }

    public int getCharm_value() {
        return charm_value;
    }

    public void setCharm_value(int charm_value) {
        this.charm_value = charm_value;
    }

    /**
     * agora_id stays 0 and yunxin_id stays null until their setters are called.
     */
    private int agora_id;
    private String yunxin_id;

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
}
