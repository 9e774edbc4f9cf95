// Stand-in for the NetEase IM SDK chat room notification: who did what (enter, exit, queue change, mute, ...) to whom.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class ChatRoomNotificationAttachment implements MsgAttachment {
    private final NotificationType type;
    private final String operator;
    private final String operatorNick;
    private final ArrayList<String> targets;
    private final ArrayList<String> targetNicks;
    private final Map<String, Object> extension;

    public ChatRoomNotificationAttachment(NotificationType type, String operator, String operatorNick,
                                          ArrayList<String> targets, ArrayList<String> targetNicks,
                                          Map<String, Object> extension) {
        this.type = type;
        this.operator = operator;
        this.operatorNick = operatorNick;
        this.targets = targets != null ? targets : new ArrayList<>();
        this.targetNicks = targetNicks != null ? targetNicks : new ArrayList<>();
        this.extension = extension;
    }

    public NotificationType getType() {
        return type;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperatorNick() {
        return operatorNick;
    }

    /**
     * 被操作者帐号，与 getTargetNicks() 一一对应
     */
    public ArrayList<String> getTargets() {
        return targets;
    }

    public ArrayList<String> getTargetNicks() {
        return targetNicks;
    }

    /**
     * The extension the operation carried (e.g. the notify extension of an enter), or null.
     */
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type.name());
            object.put("operator", operator);
            object.put("operatorNick", operatorNick);
            object.put("targets", new JSONArray(targets));
            object.put("targetNicks", new JSONArray(targetNicks));
            if (extension != null) {
                object.put("ext", new JSONObject(extension));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }
}
