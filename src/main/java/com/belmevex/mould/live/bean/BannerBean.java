package com.belmevex.mould.live.bean;

/**
 * 首页 banner: the picture and the page its click opens.
 */
public class BannerBean {

    private String name;
    private String picture;
    private String url;

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }
}
