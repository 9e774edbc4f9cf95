/*
 * Holds an int resImageId and a title string as public fields, with no accessors.
 */
package com.belmevex.mould.live.bean;

public class ImageTextBean {

    public int  resImageId;

    public String title;
}
