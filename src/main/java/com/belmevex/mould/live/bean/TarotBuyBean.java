package com.belmevex.mould.live.bean;

import java.util.List;

/**
 * Result of tarot_buy: the cards to turn over and whether the draw won.
 */
public class TarotBuyBean {

    private List<Integer> selected_numbers;
    private boolean is_lucky;
    private int reward_value;
    private int lucky_number;
    private String lucky_icon;

    public List<Integer> getSelected_numbers() {
        return selected_numbers;
    }

    public boolean isIs_lucky() {
        return is_lucky;
    }

    public int getReward_value() {
        return reward_value;
    }

    public int getLucky_number() {
        return lucky_number;
    }

    public String getLucky_icon() {
        return lucky_icon;
    }
}
