/*
 * Holds everything one seat view shows: the occupant, mic state, charm data, dress goods, head
 * wear, a pending emoji and a flag asking for the voice wave. RoomSeatView reads all of it in
 * setSeatBean and clears the emoji after decoding it, so one assigned emoji plays once.
 */
package com.belmevex.mould.live.view.room;

import com.belmevex.mould.live.bean.EmojiBean;
import com.belmevex.mould.live.bean.GoodsInfoBean;
import com.belmevex.mould.live.bean.MicBean;
import com.belmevex.mould.live.bean.MicrophoneBean;
import com.belmevex.mould.live.bean.RoomUser;

public class SeatBean {

    /**
     * One-shot: RoomSeatView sets this back to null once the animation has decoded.
     */
    private EmojiBean emojiBean;        // 表情动画
    private RoomUser roomUser;          //  用户数据
    private MicBean micBean;            // 麦位数据
    private MicrophoneBean microphoneBean;  // 麦位魅力值数据
    private GoodsInfoBean goodsInfoBean;
    /**
     * Read on every bind; true starts a 500 ms wave, while false does not stop one already
     * running.
     */
    private boolean show_wave;          // 是否展示波形图

    /**
     * Used only while the seat has no user, and a goods URL takes precedence over it.
     */
    private String headWear;      //头饰

    public boolean isShow_wave() {
        return show_wave;
    }

    public void setShow_wave(boolean show_wave) {
        this.show_wave = show_wave;
    }

    public EmojiBean getEmojiBean() {
        return emojiBean;
    }

    public void setEmojiBean(EmojiBean emojiBean) {
        this.emojiBean = emojiBean;
    }

    public MicBean getMicBean() {
        return micBean;
    }

    public void setMicBean(MicBean micBean) {
        this.micBean = micBean;
    }

    public RoomUser getRoomUser() {
        return roomUser;
    }

    public void setRoomUser(RoomUser roomUser) {
        this.roomUser = roomUser;
    }

    public MicrophoneBean getMicrophoneBean() {
        return microphoneBean;
    }

    public void setMicrophoneBean(MicrophoneBean microphoneBean) {
        this.microphoneBean = microphoneBean;
    }


    public GoodsInfoBean getGoodsInfoBean() {
        return goodsInfoBean;
    }

    public void setGoodsInfoBean(GoodsInfoBean goodsInfoBean) {
        this.goodsInfoBean = goodsInfoBean;
    }

    public String getHeadWear() {
        return headWear;
    }

    public void setHeadWear(String headWear) {
        this.headWear = headWear;
    }
}
