package com.belmevex.mould.live.bean;

/**
 * Own dynamics post row of MyReleaseActivity; its list is declared but not filled yet.
 */
public class PostBean {
}
