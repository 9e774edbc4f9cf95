/*
 * Callback for a tapped room item, giving its position, data and view.
 */
package com.belmevex.mould.live.activity.home.room.firstPagePackage;

import android.view.View;

//打开房间点击事件接口
public interface RoomListItemClickListener<T> {

    void onItemClick(int position, T data, View view);
}
