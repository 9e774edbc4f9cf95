/*
 * Routes each received broadcast, by its action string, to one callback of the TokenInterface
 * handed in through setTokenInterface, and ignores every broadcast until that is set. Time ticks
 * forward status 402 only when TokenUtils.isTokenOut() returns 1. Logout broadcasts forward 401,
 * and notification broadcasts pass along their extras. Connectivity changes pass on the network
 * state read through NetUtils.
 */
package com.belmevex.mould.live.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.TokenUtils;
import com.belmevex.mould.live.utils.system.NetUtils;

import java.util.Objects;

/**
 * 将系统及应用内广播转发给 TokenInterface
 */
public class TokenBroadcast extends BroadcastReceiver {

    /**
     * Null until setTokenInterface is called; it is the only target of forwarded events.
     */
    private TokenInterface tokenInterface;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (tokenInterface == null) {
            return;
        }
        // A broadcast without an action makes requireNonNull throw a NullPointerException, and
        // actions not listed below fall through with no effect.
        switch (Objects.requireNonNull(intent.getAction())) {
            case Intent.ACTION_TIME_TICK: //系统时间广播
                if (TokenUtils.isTokenOut() == 1) {
                    LogUtils.Loge("刷新token");
                    tokenInterface.UpdateUI(402);
                }
                break;
            case "LOGINT_OUT": //退出登录广播接收器
                tokenInterface.UpdateUI(401);
                break;
            case "NOTIFICATION": //进入roomId页面的广播接收器
                tokenInterface.onClickNotification(intent.getStringExtra("roomId"));
                break;
            case "ASSISTANT_NOTIFICATION":  //进入助手界面的广播接收器
                // The extra key is read as spelled here, and a missing extra yields 0.
                tokenInterface.onClickAssistantNotification(intent.getIntExtra("noficationId", 0));
                break;
            case Intent.ACTION_SCREEN_OFF: //锁屏action
                LogUtils.Loge("锁屏");
                tokenInterface.onACTION_SCREEN_OFF();
                break;
            case Intent.ACTION_SCREEN_ON: //开屏action
                LogUtils.Loge("解锁");
                tokenInterface.ACTION_SCREEN_ON();
                break;
            case Intent.ACTION_USER_PRESENT: //解锁action
                LogUtils.Loge("开屏");
                tokenInterface.ACTION_USER_PRESENT();
                break;
            case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                LogUtils.Loge("home监听");
                tokenInterface.ACTION_CLOSE_SYSTEM_DIALOGS();
                break;
            case ConnectivityManager.CONNECTIVITY_ACTION: //网络变化广播接收器
                // The state is read from the context when the broadcast arrives, not taken from
                // the intent.
                int netWorkState = NetUtils.getNetWorkState(context);
                tokenInterface.CONNECTIVITY_ACTION(netWorkState);
                break;
        }
    }

    public void setTokenInterface(TokenInterface tokenInterface) {
        this.tokenInterface = tokenInterface;
    }
}
