// Stand-in for SuspensionIndexBar (not served): the base of a row sorted and grouped by the pinyin
// of getTarget(). The pinyin comes from ICU's Han-Latin transliteration (the original uses
// TinyPinyin); the index tag is its first letter, or "#" when it does not start with a letter.
package com.mcxtzhang.indexlib.IndexBar.bean;

import android.icu.text.Transliterator;

import java.util.Locale;

public abstract class BaseIndexPinyinBean {

    private static Transliterator transliterator;
    private static boolean transliteratorTried;

    /**
     * 悬停、索引用的标签（A-Z 或 #）
     */
    private String baseIndexTag;
    /**
     * getTarget() 的拼音（大写）
     */
    private String baseIndexPinyin;

    /**
     * 需要转成拼音、用来排序的文字
     */
    public abstract String getTarget();

    /**
     * 是否需要转拼音（置顶项等不需要）
     */
    public boolean isNeedToPinyin() {
        return true;
    }

    /**
     * 是否显示悬停标题
     */
    public boolean isShowSuspension() {
        return true;
    }

    public String getSuspensionTag() {
        if (baseIndexTag == null) {
            String pinyin = getBaseIndexPinyin();
            if (pinyin != null && !pinyin.isEmpty() && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z') {
                baseIndexTag = pinyin.substring(0, 1);
            } else {
                baseIndexTag = "#";
            }
        }
        return baseIndexTag;
    }

    public String getBaseIndexTag() {
        return getSuspensionTag();
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getBaseIndexPinyin() {
        if (baseIndexPinyin == null && isNeedToPinyin()) {
            baseIndexPinyin = toPinyin(getTarget());
        }
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    private static synchronized String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (!transliteratorTried) {
            transliteratorTried = true;
            try {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (RuntimeException | LinkageError e) {
                transliterator = null;
            }
        }
        String latin = text;
        if (transliterator != null) {
            try {
                latin = transliterator.transliterate(text);
            } catch (RuntimeException ignored) {
            }
        }
        return latin.replace(" ", "").toUpperCase(Locale.US);
    }
}
