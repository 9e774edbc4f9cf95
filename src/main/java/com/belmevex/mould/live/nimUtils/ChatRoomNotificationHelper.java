/*
 * Turns a chat-room notification attachment into a NameMsgBean of display name, message text, id
 * string and flag, for member-join, manager-add, room-mute and room-unmute notifications.
 * getNotificationText joins the target nicknames and the target account ids into comma-separated
 * strings with the two private helpers. It then looks up the operator in the UI kit's user-info
 * provider and picks the text by notification type. A null attachment, or any other type, gives
 * null.
 */
package com.belmevex.mould.live.nimUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.belmevex.mould.live.bean.NameMsgBean;
import com.belmevex.mould.live.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomNotificationHelper {

    public static NameMsgBean getNotificationText(ChatRoomNotificationAttachment attachment) {
        if (attachment == null) {
            return null;
        }

        String targetNicks = getTargetNicks(attachment);
        String ids = getIds(attachment);
        if (targetNicks.length() > 0) {
            targetNicks = "" + targetNicks + "";
        }

        String operator = attachment.getOperator();
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(operator);
        if (EmptyUtils.isEmpty(userInfo)) {
            // 从服务器获取用户名称
            List<String> accounts =new ArrayList<>();
            accounts.add(operator);
            NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                    .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                @Override
                public void onResult(int i, List<NimUserInfo> nimUserInfos, Throwable throwable) {

                }
            });
        }
        switch (attachment.getType()) {
            case ChatRoomMemberIn:
                // Only the member-join case sets the final flag to true; the other three cases
                // pass false.
                return  new NameMsgBean(targetNicks, "来了",ids,true);
            case ChatRoomManagerAdd:
                // The joined nickname string is both the name and part of the text, so targets A
                // and B give "房主把A,B设为管理员" with ids such as "7,9".
                return  new NameMsgBean(targetNicks, "房主把"+targetNicks+"设为管理员",ids,false);
            case ChatRoomRoomMuted:
                // For both mute cases the name is the provider's user name, or the raw operator
                // account when the provider returned nothing. The operator account, not the target
                // ids, fills the id field.
                return  new NameMsgBean(EmptyUtils.isEmpty(userInfo)?operator:userInfo.getName(), "关闭了公屏",operator,false);
            case ChatRoomRoomDeMuted:
                return  new NameMsgBean(EmptyUtils.isEmpty(userInfo)?operator:userInfo.getName(), "开启了公屏",operator,false);
            default:
                return  null;
        }
    }

    /**
     * Joins the target nicknames with commas, so ["A","B"] becomes "A,B"; a null or empty nickname
     * list yields an empty string.
     */
    private static String getTargetNicks(ChatRoomNotificationAttachment attachment) {
        StringBuilder sb = new StringBuilder();

        List<String>  nicks = attachment.getTargets();
         nicks = attachment.getTargetNicks();

        if (attachment.getTargetNicks() != null) {
            for (int i = 0;i < nicks.size();i++) {
                sb.append(nicks.get(i));
                sb.append(",");
            }
            // 去掉末尾的逗号
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }

        return sb.toString();
    }
    /**
     * Joins the target account ids the same way, so ["7","9"] becomes "7,9", and yields an empty
     * string when getTargetNicks() is null.
     */
    private static String getIds(ChatRoomNotificationAttachment attachment) {
        StringBuilder sb = new StringBuilder();

        List<String>  ids = attachment.getTargets();

        if (attachment.getTargetNicks() != null) {
            for (int i = 0;i < ids.size();i++) {
                sb.append(ids.get(i));
                sb.append(",");
            }
            // 去掉末尾的逗号
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }

        return sb.toString();
    }
}
