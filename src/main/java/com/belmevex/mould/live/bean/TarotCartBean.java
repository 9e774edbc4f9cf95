/*
 * Holds one tarot card's data and on-screen state: an id, name and value, three image strings, a
 * priority, three flags, and three position ints. It has no logic of its own. Each field is read
 * and written only through a plain getter and setter pair, so nothing keeps the flags or positions
 * consistent with each other.
 */
package com.belmevex.mould.live.bean;

public class TarotCartBean {
    private int id;
    private String name;
    private int value;
    private String icon_positive;//塔罗正面卡片
    private String icon_negative;//塔罗反面卡片
    private String icon_selected;//用户选择卡片
    private int priority;//优先级
    private boolean isHaveCard;//是否手牌
    /**
     * isFront and isBack are separate booleans, and no code here sets one when the other changes,
     * so both can be true or both false at once.
     */
    private boolean isFront;//是否正面
    private boolean isChoose;//是否选中
    /**
     * position, turnPotion and animPostion are three independent ints with no range check; all
     * default to 0 until set.
     */
    private int position;
    private boolean isBack;
    private int turnPotion; //翻转位置
    private int animPostion;//动画位置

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

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getIcon_positive() {
        return icon_positive;
    }

    public void setIcon_positive(String icon_positive) {
        this.icon_positive = icon_positive;
    }

    public String getIcon_negative() {
        return icon_negative;
    }

    public void setIcon_negative(String icon_negative) {
        this.icon_negative = icon_negative;
    }

    public String getIcon_selected() {
        return icon_selected;
    }

    public void setIcon_selected(String icon_selected) {
        this.icon_selected = icon_selected;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isHaveCard() {
        return isHaveCard;
    }

    /**
     * The setter drops the "is" prefix of the field (setHaveCard for isHaveCard), and setFront,
     * setChoose and setBack follow the same pattern.
     */
    public void setHaveCard(boolean haveCard) {
        isHaveCard = haveCard;
    }

    public boolean isFront() {
        return isFront;
    }

    public void setFront(boolean front) {
        isFront = front;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isBack() {
        return isBack;
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    public int getTurnPotion() {
        return turnPotion;
    }

    public void setTurnPotion(int turnPotion) {
        this.turnPotion = turnPotion;
    }

    public int getAnimPostion() {
        return animPostion;
    }

    public void setAnimPostion(int animPostion) {
        this.animPostion = animPostion;
    }
}
