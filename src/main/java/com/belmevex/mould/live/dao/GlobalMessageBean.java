package com.belmevex.mould.live.dao;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 助手消息（全局通知），保存在 global_notice 表。
 * Columns, in declaration order: id, msg_time, msg, user_id. An id of 0 means "not stored yet";
 * the insert binds it through nullif so SQLite assigns the next id.
 */
@Entity(tableName = "global_notice")
public class GlobalMessageBean {

    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * 消息时间（毫秒）
     */
    private long msg_time;

    /**
     * 消息内容
     */
    private String msg;

    private int user_id;

    public GlobalMessageBean() {
    }

    @Ignore
    public GlobalMessageBean(String msg, long msg_time, int user_id) {
        this.msg = msg;
        this.msg_time = msg_time;
        this.user_id = user_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(long msg_time) {
        this.msg_time = msg_time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
