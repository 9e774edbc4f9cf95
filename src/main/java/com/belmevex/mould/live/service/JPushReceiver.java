/*
 * Declares an empty public class with no fields or methods.
 */
package com.belmevex.mould.live.service;

public class JPushReceiver {
}
