/*
 * Callback that receives a picked dress item together with its index in the full list.
 */
package com.belmevex.mould.live.view.magic;

import com.belmevex.mould.live.bean.DressBean;

public interface IPackageMagicSelectedListener {
    void onPackageGiftSelected(int position, DressBean sticker);
}
