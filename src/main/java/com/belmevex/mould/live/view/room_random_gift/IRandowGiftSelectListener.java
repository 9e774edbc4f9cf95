/*
 * Callback the random-gift pager uses to report a tapped bean and its list index.
 */
package com.belmevex.mould.live.view.room_random_gift;

import com.belmevex.mould.live.bean.RandomGiftBean;

public interface IRandowGiftSelectListener {
    void onRandomGiftSelected(int pos, RandomGiftBean bean);
}
