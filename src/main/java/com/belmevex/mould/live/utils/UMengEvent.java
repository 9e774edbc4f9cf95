/*
 * Reports user actions to the Umeng analytics SDK as named events with String attributes. Callers
 * reach one lazily created instance through getUMentEvent. Each event method clears the shared
 * map_value, fills in that event's keys, and passes the map with the application context and an
 * event id to MobclickAgent.onEvent. Because the map is reused, each call must clear it first, or
 * keys from the previous event would be sent with the next one.
 */
package com.belmevex.mould.live.utils;

import com.umeng.analytics.MobclickAgent;
import com.belmevex.mould.live.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class UMengEvent {

    private static UMengEvent umengEvent;

    /**
     * One map is reused for all events, and its keys and values are Strings, so numeric fields go
     * through String.valueOf before they are put.
     */
    private Map<String, String> map_value = new HashMap<>();

    /**
     * synchronized keeps the null check and the creation together, so only one instance is made
     * even when several threads call this first.
     */
    public static synchronized UMengEvent getUMentEvent() {
        if (umengEvent == null) {
            umengEvent = new UMengEvent();
        }
        return umengEvent;
    }

    /**
     * 点击tab
     * @param roomTag
     * @param userId
     */
    public void clickTabUmeng(String roomTag, String userId){
        map_value.clear();
        map_value.put("user_id",userId);
        map_value.put("room_tag",roomTag);
        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), "tab_click", map_value);
    }

    /**
     * 进入房间
     * @param userId
     * @param roomId
     */
    public void enterRoomUmeng(String userId,String roomId){
        // Clearing first means this enter_room event holds only user_id and room_id.
        map_value.clear();
        map_value.put("user_id",userId);
        map_value.put("room_id",roomId);
        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), "enter_room", map_value);
    }

    /**
     * 用户上麦
     * @param hasOperaId
     * @param operaId
     * @param micPosition
     * @param userId
     * @param roomId
     */
    public void UpMicUmeng(boolean hasOperaId,String operaId,int micPosition,String userId,String roomId){
        map_value.clear();
        // opera_id is added only when hasOperaId is true; otherwise the event carries just user,
        // room and mic position, and the earlier clear() ensures no old opera_id remains.
        if(hasOperaId){
            map_value.put("opera_id",operaId);
        }
        map_value.put("user_id",userId);
        map_value.put("room_id",roomId);
        // micPosition becomes text, so 3 is sent as "3".
        map_value.put("mic_position",String.valueOf(micPosition));
        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), "up_mic", map_value);
    }

    /**
     * Sends count, user_id and room_id under the event id but_hammer.
     */
    public void bugHammerUmeng(int count,String userId,String roomId){
        map_value.clear();
        map_value.put("count",String.valueOf(count));
        map_value.put("user_id",userId);
        map_value.put("room_id",roomId);
        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), "but_hammer", map_value);
    }

    /**
     * 砸蛋
     * @param count
     * @param prizeStr
     * @param userId
     * @param roomId
     */
    public void smashEggUmeng(int count,String prizeStr,String userId,String roomId){
        map_value.clear();
        map_value.put("count",String.valueOf(count));
        map_value.put("user_id",userId);
        map_value.put("room_id",roomId);
        // prizeStr is sent exactly as given.
        map_value.put("prize_str",prizeStr);
        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), "smash_egg", map_value);
    }

    /**
     * 点击送礼物
     * @param userId
     * @param roomId
     */
    public void clickGiftUmeng(String userId,String roomId){
        map_value.clear();
        map_value.put("user_id",userId);
        map_value.put("room_id",roomId);
        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), "click_send_gift", map_value);
    }

    /**
     * 送礼物
     * @param userId
     * @param roomId
     * @param toUserId
     * @param giftId
     */
    public void sendGiftUmeng(String userId,String roomId,String toUserId,String giftId){
        // Sender and receiver ids travel in one event, together with gift_id.
        map_value.clear();
        map_value.put("user_id",userId);
        map_value.put("room_id",roomId);
        map_value.put("to_user_id",toUserId);
        map_value.put("gift_id",giftId);
        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), "send_gift", map_value);
    }

    /**
     * 支付
     * @param userId
     * @param roomId
     * @param payValue
     * @param payChannel
     */
    public void payUmeng(String userId,String roomId,String payValue,String payChannel){
        map_value.clear();
        map_value.put("user_id",userId);
        map_value.put("room_id",roomId);
        // payValue and payChannel already arrive as Strings and are sent unchanged.
        map_value.put("pay_value",payValue);
        map_value.put("pay_channel",payChannel);
        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), "pay", map_value);
    }

    /**
     * 点击充值页面
     * @param userId
     * @param point
     */
    public void chargeGoldUmeng(String userId,int point){
        // chargeGoldUmeng and chargeMoneyUmeng send the same user_id and point keys and differ
        // only in event id.
        map_value.clear();
        map_value.put("user_id",userId);
        map_value.put("point",String.valueOf(point));
        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), "charge_gold", map_value);
    }

    /**
     * 点击提现页面
     * @param userId
     * @param point
     */
    public void chargeMoneyUmeng(String userId,int point){
        map_value.clear();
        map_value.put("user_id",userId);
        map_value.put("point",String.valueOf(point));
        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), "charge_money", map_value);
    }

    /**
     * 进入个人主页
     * @param userId
     * @param homeUserId
     */
    public void enterUserHomeUmeng(String userId,String homeUserId){
        map_value.clear();
        map_value.put("user_id",userId);
        map_value.put("home_user_id",homeUserId);
        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), "enter_user_home", map_value);
    }

    /**
     * 搜索
     * @param userId
     * @param searchStr
     */
    public void searchUmeng(String userId,String searchStr){
        map_value.clear();
        map_value.put("user_id",userId);
        // The raw search text is sent as search_str.
        map_value.put("search_str",searchStr);
        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), "search", map_value);
    }

}
