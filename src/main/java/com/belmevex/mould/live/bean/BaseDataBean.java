package com.belmevex.mould.live.bean;

/**
 * Common base of the list wrappers InteractionCommListBean and InteractionGiveListBean; the
 * subclasses add their own data list.
 */
public class BaseDataBean {
}
