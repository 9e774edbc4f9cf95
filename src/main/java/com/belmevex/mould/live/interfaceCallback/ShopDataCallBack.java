/*
 * Single-method callback that delivers a ShopBean to its implementer.
 */
package com.belmevex.mould.live.interfaceCallback;

import com.belmevex.mould.live.bean.ShopBean;

public interface ShopDataCallBack {
    void shopData(ShopBean bean);
}
