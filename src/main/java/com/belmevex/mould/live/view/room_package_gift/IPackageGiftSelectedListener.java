/*
 * Callback the package-gift pager uses to report a tapped bean and its list index.
 */
package com.belmevex.mould.live.view.room_package_gift;

import com.belmevex.mould.live.bean.BackPackBean;

public interface IPackageGiftSelectedListener {
    void onPackageGiftSelected(int position, BackPackBean bean);

}
