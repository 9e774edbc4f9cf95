/*
 * Holds one list of icon strings per tarot level. A list missing from the response stays null, so
 * callers must check it before indexing.
 */
package com.belmevex.mould.live.bean;

import java.util.List;

/**
 * Card icon sets of the three tarot levels.
 */
public class TarotIconBean {

    private List<String> primary;
    private List<String> advanced;
    private List<String> ultimate;

    public List<String> getPrimary() {
        return primary;
    }

    public List<String> getAdvanced() {
        return advanced;
    }

    public List<String> getUltimate() {
        return ultimate;
    }
}
