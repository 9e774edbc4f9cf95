/*
 * An Android service whose lifetime brackets broadcast registration: onCreate calls register and
 * onDestroy calls unRegister. Binding returns a TokenInterfaceBinder, through which a client hands
 * in the TokenInterface that the service keeps.
 */
package com.belmevex.mould.live.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class TokenService extends Service {

    public static final String TOKEN_ACTION = "com.wasabi.app.live.service.TokenService.token.action";
    private static final String TAG = TokenService.class.getName();

    private TokenBroadcast mReceiver;
    private TokenInterface mTokenInterface;

    public TokenInterfaceBinder tokenServiceBinder = new TokenInterfaceBinder();

    /**
     * A Binder subclass that lets a bound client set the service's TokenInterface directly on the
     * outer instance.
     */
    public class TokenInterfaceBinder extends Binder {
        public void setTokenInterface(TokenInterface tokenInterface) {
            TokenService.this.mTokenInterface = tokenInterface;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a fresh binder, and all of them write to the same service field.
        return new TokenInterfaceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.e(TAG, "onCreate: ");

        register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
        unRegister();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand: ");
        return super.onStartCommand(intent, flags, startId);
    }

    private void unRegister() {
        // The guard avoids passing null to unregisterReceiver when no receiver was created.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    private void register() {
    }
}
