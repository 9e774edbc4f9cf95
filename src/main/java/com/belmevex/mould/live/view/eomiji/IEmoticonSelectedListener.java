package com.belmevex.mould.live.view.eomiji;

import com.belmevex.mould.live.bean.EmojiBean;

/**
 * position is the index in the whole emoji list, not the index within the page.
 */
public interface IEmoticonSelectedListener {
    void onStickerSelected(int position, EmojiBean stickerItem);
}
