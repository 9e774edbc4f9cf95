package com.belmevex.mould.live.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 应用消息 (小助手) text, saved in the app_message table.
 * The field order is the column order of GlobalMessageDao_Impl's insert: text, id, timestamp,
 * type, userId.
 */
@Entity(tableName = "app_message")
public class SystemInfoBean {

    private String text;

    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * 时间戳（毫秒）
     */
    private long timestamp;
    private String type;
    private String userId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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
