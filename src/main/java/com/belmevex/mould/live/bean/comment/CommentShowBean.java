package com.belmevex.mould.live.bean.comment;

/**
 * Base of every row of the room public chat (RoomMessageAdapter). MESSAGE_TYPE is the view type:
 * 1 emoji, 2 gift, 3 notice, 4 tip, 5 network broken, 6 lucky message, 7 to 10 member notices,
 * 11 text, 16 egg, 17 follow, 18 tarot. level is the sender's wealth level, id his account.
 */
public class CommentShowBean {

    private int MESSAGE_TYPE;
    private int level;
    private String id;
    private String name;

    public CommentShowBean(int MESSAGE_TYPE, int level, String id, String name) {
        this.MESSAGE_TYPE = MESSAGE_TYPE;
        this.level = level;
        this.id = id;
        this.name = name;
    }

    public int getMESSAGE_TYPE() {
        return MESSAGE_TYPE;
    }

    public int getLevel() {
        return level;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
