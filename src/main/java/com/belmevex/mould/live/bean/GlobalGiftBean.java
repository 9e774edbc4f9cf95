/*
 * An empty public class with no fields or methods.
 */
package com.belmevex.mould.live.bean;

public  class GlobalGiftBean {
}
