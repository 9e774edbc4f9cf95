/*
 * Sends each OkHttp logging-interceptor message to Android's debug log under tag HttpLogInfo.
 */
package com.belmevex.mould.live.utils;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLog implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        Log.d("HttpLogInfo", message);
    }

}
