/*
 * Wraps one event in a holder whose fields all stay writable through setters after construction.
 * Neither constructor takes the third extra, so it is null until setMessage3 runs, and the second
 * extra is null when the two-argument constructor is used.
 */
package com.belmevex.mould.live.event;

/**
 * EventBus 通用事件：tag 区分事件（见 EventCommon），message 为主数据，
 * message2 / message3 为附加数据（由接收方自行转换类型）
 */
public class MessageEvent<T> {

    private String tag;
    private T message;
    private Object message2;
    private Object message3;

    public MessageEvent(String tag, T message) {
        this.tag = tag;
        this.message = message;
    }

    public MessageEvent(String tag, T message, Object message2) {
        this.tag = tag;
        this.message = message;
        this.message2 = message2;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public T getMessage() {
        return message;
    }

    public void setMessage(T message) {
        this.message = message;
    }

    public Object getMessage2() {
        return message2;
    }

    public void setMessage2(Object message2) {
        this.message2 = message2;
    }

    public Object getMessage3() {
        return message3;
    }

    public void setMessage3(Object message3) {
        this.message3 = message3;
    }

    @Override
    public String toString() {
        // Fields that are null print as the text null, so an event that is only partly filled can
        // still be logged.
        return "MessageEvent{tag='" + tag + "', message=" + message + ", message2=" + message2 + ", message3=" + message3 + "}";
    }
}
