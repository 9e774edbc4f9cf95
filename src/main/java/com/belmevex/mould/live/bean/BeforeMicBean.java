/*
 * Holds a content string plus a nested enum, micStatuc, with six constants.
 */
package com.belmevex.mould.live.bean;

public class BeforeMicBean {
    String content;
    enum micStatuc {
        up,
        down,
        mute,
        unmute,
        lock,
        unlock
    }
}
