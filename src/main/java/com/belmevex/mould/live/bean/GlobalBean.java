package com.belmevex.mould.live.bean;

/**
 * Base of the platform-wide notice beans (BigServiceLuckyBean, CustomLuckyBean, ...). type says
 * which notice it is; fastjson fills it through the setter.
 */
public class GlobalBean {

    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
