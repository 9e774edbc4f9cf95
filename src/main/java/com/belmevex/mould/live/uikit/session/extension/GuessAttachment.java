/*
 * Builds and reads a rock-paper-scissors chat attachment whose hand is stored as a number from 1
 * to 3. Each new attachment draws a random hand in its constructor. parseData replaces that hand
 * with the received one only when the number maps to a hand, and packData writes the hand back
 * under the same key.
 */
package com.belmevex.mould.live.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * 猜拳消息（type 1）: data {"value": 1 石头 | 2 剪刀 | 3 布}.
 */
public class GuessAttachment extends CustomAttachment {

    public enum Guess {
        Shitou(1, "石头"),
        Jiandao(2, "剪刀"),
        Bu(3, "布");

        private final int value;
        private final String desc;

        Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * The value's hand; null for a value outside 1..3.
         */
        public static Guess enumOfValue(int value) {
            for (Guess guess : values()) {
                if (guess.value == value) {
                    return guess;
                }
            }
            return null;
        }
    }

    private Guess value;

    /**
     * 随机出拳
     */
    public GuessAttachment() {
        super(CustomAttachmentType.Guess);
        random();
    }

    @Override
    protected void parseData(JSONObject data) {
        // getIntValue gives 0 for a missing key, and enumOfValue maps 0 to null.
        Guess guess = Guess.enumOfValue(data.getIntValue("value"));
        // A value outside 1..3 keeps the hand drawn in the constructor.
        if (guess != null) {
            value = guess;
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("value", value.getValue());
        return data;
    }

    private void random() {
        // nextInt(3) gives 0 to 2, so adding 1 yields 1 to 3 and enumOfValue finds a hand; for
        // example, a draw of 2 becomes 3, which is Bu.
        int value = new Random().nextInt(3) + 1;
        this.value = Guess.enumOfValue(value);
    }

    public Guess getValue() {
        return value;
    }
}
