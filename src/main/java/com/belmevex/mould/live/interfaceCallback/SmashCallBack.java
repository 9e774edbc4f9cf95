/*
 * Reports animation start and end by integer position; the end callback also passes the
 * SmashGoldEggView.
 */
package com.belmevex.mould.live.interfaceCallback;

import com.belmevex.mould.live.view.SmashGoldEggView;

public interface SmashCallBack {
    void onStartAnim(int position);
    void onEndAnim(int position, SmashGoldEggView view);
}
