/*
 * Abstract room that holds a Context and room id for subclasses, which must supply the
 * package-private enter and leave steps.
 */
package com.belmevex.mould.live.liveRoom;

import android.content.Context;

/**
 * 是一个Liveroom的抽象类，将会由具体的房间所继承
 */

public abstract class LiveRoomBase {
    protected Context context;
    protected int roomId;

    abstract void enter();

    abstract void leave();

    public LiveRoomBase(Context context, int roomId) {
        this.context = context;
        this.roomId = roomId;
    }
}
