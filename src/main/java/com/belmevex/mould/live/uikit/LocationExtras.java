package com.belmevex.mould.live.uikit;

/**
 * 地址相关常量
 */
public interface LocationExtras {
    /**
     * 纬度数据key
     */
    public static final String LATITUDE = "latitude";
    /**
     * 经度数据key
     */
    public static final String LONGITUDE = "longitude";
    /**
     * 地址位置数据key(用户界面数据显示)
     */
    public static final String ADDRESS = "address";
    /**
     * 地图定位地址数据Callback标识
     */
    public static final String CALLBACK = "callback";
    /**
     * google 静态地图URL1
     */
    public static final String STATIC_MAP_URL_1 = "http://maps.google.cn/maps/api/staticmap?size=200x100&zoom=13&markers=color:red|label:YourPosition|";
    /**
     * google 静态地图URL2
     */
    public static final String STATIC_MAP_URL_2 = "&maptype=roadmap&sensor=false&format=jpg";
    /**
     * 地图缩放级别
     */
    public static final String ZOOM_LEVEL = "zoom_level";
    /**
     *  默认的地图页面级别
     */
    public static final int DEFAULT_ZOOM_LEVEL = 15;
    /**
     * 图片路径
     */
    public static final String IMG_URL = "img_url";

}
