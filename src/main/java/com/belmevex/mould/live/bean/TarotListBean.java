/*
 * Groups one response into a list of TarotCartBean cards, a list of TarotMedalBean entries and one
 * TarotIconBean. Setters store the given list references as they are, and each field stays null
 * until it is set.
 */
package com.belmevex.mould.live.bean;

import java.util.List;

public class TarotListBean {
    private List<TarotCartBean> cart;
    private List<TarotMedalBean> medal;
    private TarotIconBean icon;

    public List<TarotCartBean> getCart() {
        return cart;
    }

    public void setCart(List<TarotCartBean> cart) {
        this.cart = cart;
    }

    public List<TarotMedalBean> getMedal() {
        return medal;
    }

    public void setMedal(List<TarotMedalBean> medal) {
        this.medal = medal;
    }

    public TarotIconBean getIcon() {
        return icon;
    }

    public void setIcon(TarotIconBean icon) {
        this.icon = icon;
    }
}
