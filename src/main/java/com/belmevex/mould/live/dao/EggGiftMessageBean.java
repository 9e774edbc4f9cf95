/*
 * Holds one row of egg_gift_notice, with a plain getter and setter per field for Room to read and
 * fill. GlobalMessageDao inserts it with REPLACE and reads it back either newest first, capped at
 * 300 rows, or filtered by type oldest first.
 */
package com.belmevex.mould.live.dao;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 砸蛋/礼物墙消息，保存在 egg_gift_notice 表。
 * The field order is the column order of GlobalMessageDao_Impl's insert: msg, formAvatar,
 * formName, toAvatar, toName, giftAvatar, giftNum, hammerType, roomId, id, timestamp, type, userId.
 * giftNum is text, not a number, because the notices carry it as a string.
 */
@Entity(tableName = "egg_gift_notice")
public class EggGiftMessageBean {

    private String msg;
    private String formAvatar;//送礼人头像
    private String formName;//送礼人昵称
    private String toAvatar;//收礼人头像
    private String toName;//收礼人昵称
    private String giftAvatar;//礼物图片
    private String giftNum;//礼物数量
    private String hammerType;//锤子类型 gold / diamond
    /**
     * Stored as INTEGER NOT NULL, so an unset room reads back as 0 rather than null.
     */
    private int roomId;

    /**
     * With autoGenerate, an id of 0 lets SQLite assign the next id on insert. A non-zero id that
     * already exists replaces that row, since the DAO inserts with REPLACE.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * 时间戳（毫秒）
     */
    private long timestamp;
    /**
     * loadAllEggGiftListMessage filters on this column. Rows whose type is null never match that
     * query, and neither does a null argument, because SQL equality with null is never true.
     */
    private String type;
    /**
     * Stored as TEXT, unlike the INTEGER user_id column of global_notice.
     */
    private String userId;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFormAvatar() {
        return formAvatar;
    }

    public void setFormAvatar(String formAvatar) {
        this.formAvatar = formAvatar;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public void setToAvatar(String toAvatar) {
        this.toAvatar = toAvatar;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getGiftAvatar() {
        return giftAvatar;
    }

    public void setGiftAvatar(String giftAvatar) {
        this.giftAvatar = giftAvatar;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getHammerType() {
        return hammerType;
    }

    public void setHammerType(String hammerType) {
        this.hammerType = hammerType;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
