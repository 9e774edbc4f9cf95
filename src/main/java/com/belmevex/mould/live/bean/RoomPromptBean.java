package com.belmevex.mould.live.bean;

/**
 * Quick prompt chip of the room input.
 */
public class RoomPromptBean {

    private String promptText;

    public String getPromptText() {
        return promptText;
    }
}
