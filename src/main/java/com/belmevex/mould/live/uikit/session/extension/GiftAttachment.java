/*
 * Holds a room gift message in two steps. The parser's constructor sets the top-level id, string
 * type, raw JSON and three display flags. fromJson then fills sender, recipients, gift, count and
 * push type from the nested "gift" object through Gson. packData writes both groups into one flat
 * object, which toJson nests under "data" beside the integer type Gifts (5).
 */
package com.belmevex.mould.live.uikit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belmevex.mould.live.bean.GiftBean;
import com.belmevex.mould.live.bean.UserBean;

import java.util.Arrays;
import java.util.List;

/**
 * 消息类, 说明收到礼物了
 */

public class GiftAttachment extends CustomAttachment {

    private String id;
    /**
     * Hides the inherited int type. Here it holds the message's string type, which the parser
     * passes as "gift". getType() and the envelope's "type" still give the int code 5.
     */
    private String type;
    private String attach;
    private boolean need_display_animate; // 是否需要显示礼物特效动画
    private boolean need_display_text; // 是否需要 房间显示礼物文字信息
    private boolean is_biggest_value; // 是否是大礼物
    private List<UserBean> to_users;
    private UserBean from_user;
    private GiftBean gift;
    private int number;
    private String push_type;

    /**
     * Leaves every field at its default; nothing is filled until fromJson or a setter runs.
     */
    public GiftAttachment() {
        super(CustomAttachmentType.Gifts);
    }


    /**
     * Leaves the three display flags false.
     */
    GiftAttachment(String type, String id, String attach) {
        super(CustomAttachmentType.Gifts);
        this.type = type;
        this.attach = attach;
        this.id = id;
    }

    GiftAttachment(String type, String id, String attach, boolean need_display_animate, boolean need_display_text, boolean is_biggest_value) {
        super(CustomAttachmentType.Gifts);
        this.type = type;
        this.attach = attach;
        this.id = id;
        this.need_display_animate = need_display_animate;
        this.need_display_text = need_display_text;
        this.is_biggest_value = is_biggest_value;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Each value is read as JSON text and decoded by Gson. "to_user" must be an array, and
        // Arrays.asList wraps it in a fixed-size list.
        from_user = new Gson().fromJson(data.getString("from_user"), UserBean.class);
        to_users = Arrays.asList(new Gson().fromJson(data.getString("to_user"),UserBean[].class));
        gift = new Gson().fromJson(data.getString("gift"), GiftBean.class);
        // "number" must be present, because getInteger's Integer result is unboxed into the int
        // field.
        number = data.getInteger("number");
        push_type = data.getString("push_type");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Beans and lists are stored as Java objects. fastjson serializes them only when the
        // envelope's toJSONString runs.
        data.put("from_user", from_user);
        data.put("to_user", to_users);
        data.put("gift", gift);
        data.put("number", number);
        data.put("type", type);
        data.put("push_type", push_type);
        data.put("id", id);
        data.put("need_display_animate", need_display_animate);
        data.put("need_display_text", need_display_text);
        data.put("is_biggest_value", is_biggest_value);

        return data;
    }

    public String getId() {
        return id;
    }

    public UserBean getFrom_user() {
        return from_user;
    }

    public List<UserBean> getTo_users() {
        return to_users;
    }

    public void setTo_users(List<UserBean> to_users) {
        this.to_users = to_users;
    }

    public GiftBean getGift() {
        return gift;
    }

    public int getNumber() {
        return number;
    }

    public String getAttach() {
        return attach;
    }

    public boolean getNeedDisplayAnimate() {
        return need_display_animate;
    }

    public boolean getNeedDisplayText() {
        return need_display_text;
    }

    public boolean getIsBiggestValue() {
        return is_biggest_value;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }
}
