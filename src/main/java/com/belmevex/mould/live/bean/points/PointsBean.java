package com.belmevex.mould.live.bean.points;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 系统消息 (积分/钻石/提现 notices), saved in the system_message table and listed by the system
 * and broadcast message screens. MainActivity parses the IM payload with fastjson, which fills it
 * through the setters, then sets type, userId and the timestamp in ms.
 * The field order is the column order of GlobalMessageDao_Impl's insert: credit_count,
 * point_balance, msg, status, transaction_id, money, credit_balance, id, timestamp, type, userId.
 */
@Entity(tableName = "system_message")
public class PointsBean {

    private int credit_count;
    /**
     * 积分余额
     */
    private double point_balance;
    private String msg;
    /**
     * Empty for balance notices; set for withdraw notices, which show transaction_id and money.
     */
    private String status;
    private String transaction_id;
    /**
     * 提现金额 (元)
     */
    private int money;
    /**
     * 钻石余额
     */
    private int credit_balance;

    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * 时间戳（毫秒）
     */
    private long timestamp;
    private String type;
    private String userId;

    public int getCredit_count() {
        return credit_count;
    }

    public void setCredit_count(int credit_count) {
        this.credit_count = credit_count;
    }

    public double getPoint_balance() {
        return point_balance;
    }

    public void setPoint_balance(double point_balance) {
        this.point_balance = point_balance;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getCredit_balance() {
        return credit_balance;
    }

    public void setCredit_balance(int credit_balance) {
        this.credit_balance = credit_balance;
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
