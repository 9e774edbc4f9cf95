package com.belmevex.mould.live.bean;

/**
 * One entry of the room chat history (MsgTextListBean.data). No member is read yet: the chat
 * screen only counts the entries.
 */
public class MsgTextBean {
}
