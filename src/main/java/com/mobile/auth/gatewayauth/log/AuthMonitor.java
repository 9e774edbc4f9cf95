/*
 * Keeps a context and a five-thread pool, while its four public entry points, one static, are
 * native methods from the library loaded at class initialisation.
 */
package com.mobile.auth.gatewayauth.log;

import android.content.Context;

import com.mobile.auth.gatewayauth.AuthRequest;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AuthMonitor {

    static {
        // If the library is not found, class loading fails with UnsatisfiedLinkError.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
    private Context context;
    // 创建一个固定大小的线程池
    private ExecutorService executor = Executors.newFixedThreadPool(5);


    /**
     * Private, so instances come only from this class or native code.
     */
    private AuthMonitor(Context context) {
        this.context = context;
    }

    /**
     * Volatile makes a write by one thread visible to others.
     */
    private static volatile AuthMonitor instance;


    public native static AuthMonitor a(Context context);

    public native void a(AuthRequest request, String resultCode);

    public native void a(AuthRequest request, String resultCode, MonitorStruct monitorStruct);

    public native void a(String message);

}
