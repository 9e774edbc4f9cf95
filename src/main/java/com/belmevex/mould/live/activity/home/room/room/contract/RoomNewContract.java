/*
 * Defines the contract between a chat-room screen and the object that serves it: Presenter holds
 * the requests the screen makes, covering room data, chat, mic seats, follows, room management,
 * sharing and recharge, and View holds the callbacks through which results and errors come back.
 * Requests and replies pair up by name, such as getRankList with getRankListSuccess or
 * getRelationshipInfo with its Success and Error pair. Several arguments given to a request
 * reappear on its callback, so the screen can tell which request a reply answers.
 */
package com.belmevex.mould.live.activity.home.room.room.contract;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.belmevex.mould.live.activity.base.BasePresenter;
import com.belmevex.mould.live.activity.base.BaseView;
import com.belmevex.mould.live.bean.NameMsgBean;
import com.belmevex.mould.live.bean.RelationshipBean;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.SendMsgBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.WealthRankBean;

import java.util.List;
import java.util.Map;

public interface RoomNewContract {

    /**
     * Callbacks on the screen side, each handing over a parsed result, a status value or a message
     * text.
     */
    interface View extends BaseView {

        //大神列表成功
        void getRankListSuccess(WealthRankBean wealthRankBean);

        //发送通用礼物明细
        void postSendRandomGiftSuccess(int gift_id);

        //发送消息
        void roomChatHistorySuccess(SendMsgBean chatroomMessage, String mime_type);

        /**
         * The mime_type argument matches the one on roomChatHistorySuccess, so a failure can be
         * tied to the kind of message that was sent.
         */
        void roomChatHistoryError(String msg, String mime_type);

        /**
         * Reports the outcome of roomSetting with both a message and the resulting content text.
         */
        void roomSettingSuccess(String msg, String content);



        //关注
        void postFollowSuccess(boolean isOwner);

        /**
         * isOwner has the same name and type as the flag given to Presenter.postUnFollow, so the
         * screen can route the result the same way it chose the request.
         */
        void postUnFollowSuccess(boolean isOwner);

        //共亲关系
        void getRelationshipInfoSuccess(RelationshipBean relationshipBean);

        /**
         * Error half of getRelationshipInfoSuccess, carrying only a message.
         */
        void getRelationshipInfoError(String msg);



        //显示网络请求完成接口
        void showSuccess(String msg);

        //网络请求错误接口
        void showError(String msg);

        void microphoneRedisSuccess();

        //房间消息记录
        void CahtRoomHistoryMessage(List<ChatRoomMessage> list);

        //房间信息
        void getRoomBeanSuccess(RoomBean roomBean);

        /**
         * The first argument is a JsonObject rather than a plain id; shareType sits beside it the
         * way platform is passed to roomShare.
         */
        void getRoomShareSuccess(JsonObject roomId, String shareType);

        //房间不存在
        void showRoomBeanError(String msg);

        //进入房间
        void getChangeRoomSuccess(int left_seconds);

        /**
         * type, roomId and the NameMsgBean mirror arguments of getUserInfoRoom, so the screen gets
         * back the context it asked with along with the user.
         */
        void getUserInfoRoomSuccess(UserBean userBean, int type, String roomId, String state, NameMsgBean nameMsgBean);


        /**
         * type mirrors the chart_room_type argument of getUserRoleInfo.
         */
        void getUserRoleInfoSuccess(RoleBean roleBean, int type);


        /**
         * Carries a status int after allMute, which itself takes a mute_id.
         */
        void allMuteSuccess(int status);


        //获取云信房间信息
        void fetchRoomInfoSuccess(ChatRoomInfo roomInfo);


    }


    /**
     * Requests made by the screen; no method here returns a value, so every result can only reach
     * the screen through the View callbacks above.
     */
    interface Presenter extends BasePresenter {

        //大神列表
        void getRankList(String roomId, String rank, int clearTime, int page, int limit);

        void roomSetting(String roomId, String roomName, String userName, Map<String, String> map);

        //发送通用礼物明细
        void postSendRandomGift(Map<String, String> map);

        //关注
        void postFollow(String userId, boolean isOwner);

        /**
         * Unlike postFollow, the request fields come as a map; the owner flag travels separately.
         */
        void postUnFollow(Map<String, String> map, boolean isOwner);

        //共亲关系
        void getRelationshipInfo(String userId);


        //麦位禁言
        void takeMicMute(String roomId, String msg_user_local, int status);

        //麦位锁
        void takeMicLock(String roomId, String microphone_Id, int status);

        /**
         * Takes the room plus three user-related ids as strings; roomChatHistorySuccess and
         * roomChatHistoryError are the replies of the same name.
         */
        void roomChatHistory(String roomId, String user,
                             String adminId,
                             String dId);


        void upRoomSetting(String roomId, Map<String, String> map);

        /**
         * The room is given as an int here, while the other requests take room ids as String.
         */
        void changeRoom(int room_id);

        //获取房间信息
        void fetchRoomInfo(String roomId);

        //获取用户身份
        void getUserRoleInfo(String roomId, String adminId, int chart_room_type);

        void postReport(Map<String, String> map);

        void postMessageText(Map<String, String> map);

        void microphoneRedis(Map<String, String> map);

        void downMicInfo(String roomId, String adminId, String mime_type);

        /**
         * Replies arrive as getRoomBeanSuccess or showRoomBeanError.
         */
        void getRoomData(String id);

        //密码房间
        void getRoomByPsdData(String id, String password);

        //清除聊天记录
        void clearChatMessage(String id);

        //全麦禁言
        void allMute(String roomId, int mute_id);

        void putRoomManage(String roomId, String id);

        //设置房间黑名单
        void putRoomBlackList(String roomId, String id);

        //增加房间可评论权限
        void upRoomComment(String roomId, int status);

        //获取用户信息
        void getUserInfoRoom(int type,String roomId, String id, String uid, NameMsgBean name);

        //房间分享
        void roomShare(String roomId, String platform);

        //删除管理员
        void deleteRoomManage(String roomId, Map<String, String> map);

        /**
         * Unlike most requests here, this one takes no room id.
         */
        void postRechargeOk(String buyDiamond, String Id, String membership_id);


    }
}
