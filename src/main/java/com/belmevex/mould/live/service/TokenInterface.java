/*
 * Callbacks that TokenBroadcast invokes, one per handled broadcast action, carrying status codes,
 * room ids, notification ids or network state.
 */
package com.belmevex.mould.live.service;

public interface TokenInterface {

    void ACTION_CLOSE_SYSTEM_DIALOGS();

    void ACTION_USER_PRESENT();

    void ACTION_SCREEN_ON();

    void onACTION_SCREEN_OFF();

    void CONNECTIVITY_ACTION(int netWorkState);

    void UpdateUI(int status);

    void onClickNotification(String roomId);

    void onClickAssistantNotification(int notificationId);
}
