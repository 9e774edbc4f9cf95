/*
 * A BackPackBean whose constructor fills the inherited gift field with a new, empty GiftBean.
 */
package com.belmevex.mould.live.bean;

public class BackSmashEggBean extends BackPackBean{
    public BackSmashEggBean() {
        gift = new GiftBean();
    }
}
