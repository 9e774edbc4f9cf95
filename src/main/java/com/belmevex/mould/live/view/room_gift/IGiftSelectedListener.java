/*
 * Callback for a tapped gift, receiving its index in the full gift list.
 */
package com.belmevex.mould.live.view.room_gift;

import com.belmevex.mould.live.bean.GiftBean;

public interface IGiftSelectedListener {
    void onGiftSelected(int position, GiftBean giftBean);
}
