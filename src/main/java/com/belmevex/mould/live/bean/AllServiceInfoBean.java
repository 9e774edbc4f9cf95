package com.belmevex.mould.live.bean;

/**
 * Small holder posted in a MessageEvent for server-wide notices: a type, the room to jump to and
 * the raw data string.
 */
public class AllServiceInfoBean {

    private String type;
    private String roomId;
    private String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
