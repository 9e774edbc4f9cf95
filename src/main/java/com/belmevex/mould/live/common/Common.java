package com.belmevex.mould.live.common;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.EmojiBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共常量及工具方法
 */
public class Common {

    /**
     * 微信 AppId. Not final: the pay screens set it from the order they get back.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 当前支付订单号. Set when an order is created and read back when its result is reported.
     */
    public static String transaction_id = "";

    /**
     * 云信全服广播验签公钥 (X.509, Base64). Broadcasts are signed with SHA256withRSA over
     * "attach=" + attach + "&id=" + id; see RSA.verifys. Its private half is the backend stand-in's
     * data/broadcast_key.pem.
     */
    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApcPxX3CkCAxNRGuWt2MBzNP9/lNoyZeny/0h++wkcp7vf4dvz9Tf"
            + "VHKwQuGUc4hOpJFBqPOev1/bxrDno2NM5Wn6UTb/LsmsObllLvtkOsDK8dhMAOC4Ep5+iE+Sq33TfJ3PBOwpAtHMxhmgOufG"
            + "/A6aJCamzrJu/j3uGpsmnLHMO6ici/895HHFbtdqFSsaZX8sp4xEmp3d/5p/Yf+wfmJ9+ERTH/Jxee2vq4br5TGHtgr5hwtu"
            + "qcjZn/MhnvHqHTUzsHV6Xm6gGI8MxPmFb+gOqgS7YXD2f28+uZru11YifXDQEi/maGaPjmmhgKh3ZAzp3VHVNBC9inTNilTR"
            + "bQIDAQAB";

    /**
     * 活动页地址; callers append "timestamp=...".
     */
    public static final String WEB_URL_FORMAL_EXERCISE = "https://www.site.example/pages/activity/index.html?";

    private static final String WEB_URL_TEST = "https://test.app.example";
    private static final String WEB_URL_FORMAL = "https://www.site.example";

    /**
     * 4 麦房间空麦位的默认头饰，按麦位顺序
     */
    public static final String[] headWearData = {
            "https://www.site.example/static/headwear/seat_1.png",
            "https://www.site.example/static/headwear/seat_2.png",
            "https://www.site.example/static/headwear/seat_3.png",
            "https://www.site.example/static/headwear/seat_4.png"
    };

    private static List<EmojiBean> emojiBeans;
    private static Map<String, EmojiBean> emojiBeansMap;
    private static Map<String, String> roomTagMap;

    /**
     * 当前环境在推送里的名称："sit" for dev and test, "production" otherwise. Broadcasts whose
     * target_env differs from this are meant for another environment. The argument is the
     * target_env the caller received; it does not change the answer.
     */
    public static String getBASEDev(String targetEnv) {
        switch (UMENG_COMMON.getEnvironment()) {
            case kDev:
            case kTest:
                return "sit";
            default:
                return "production";
        }
    }

    /**
     * H5 页面根地址（不带结尾的 /）
     */
    public static String getWebUrlCommon() {
        switch (UMENG_COMMON.getEnvironment()) {
            case kDev:
            case kTest:
                return WEB_URL_TEST;
            default:
                return WEB_URL_FORMAL;
        }
    }

    /**
     * 房间标签 key -> 显示名. The keys are the tags the server stores; "social" is the fallback the
     * callers use for an unknown tag.
     */
    public static Map<String, String> getRoomTagMap() {
        if (roomTagMap == null) {
            Map<String, String> map = new LinkedHashMap<>();
            map.put("company", "陪玩");
            map.put("entertainment", "娱乐");
            map.put("radio", "电台");
            map.put("social", "交友");
            map.put("music", "唱歌");
            map.put("game", "游戏");
            map.put("date", "相亲");
            roomTagMap = Collections.unmodifiableMap(map);
        }
        return roomTagMap;
    }

    /**
     * 房间表情盘. The order is the order of the emoji grid: index 6 is the dice and index 7 the
     * rock-paper-scissors, which the emoji popup turns into type 7 and type 8 before sending.
     * Each entry: id, name, image, SVGA animation in assets, optional sound in assets.
     */
    public static List<EmojiBean> getEmojiBeans() {
        if (emojiBeans == null) {
            List<EmojiBean> list = new ArrayList<>();
            list.add(emoji("kaixin", "开心", R.drawable.emoji_kaixin, "emoji/kaixin.svga", null));
            list.add(emoji("daku", "大哭", R.drawable.emoji_daku, "emoji/daku.svga", null));
            list.add(emoji("shengqi", "生气", R.drawable.emoji_shengqi, "emoji/shengqi.svga", null));
            list.add(emoji("haixiu", "害羞", R.drawable.emoji_haixiu, "emoji/haixiu.svga", null));
            list.add(emoji("bixin", "比心", R.drawable.emoji_bixin, "emoji/bixin.svga", null));
            list.add(emoji("dianzan", "点赞", R.drawable.emoji_dianzan, "emoji/dianzan.svga", null));
            list.add(emoji("shaizi", "骰子", R.drawable.emoji_shaizi, "emoji/shaizi.svga", "emoji/shaizi.mp3"));
            list.add(emoji("caiquan", "猜拳", R.drawable.emoji_caiquan, "emoji/caiquan.svga", null));
            list.add(emoji("chouqian", "抽签", R.drawable.emoji_chouqian, "emoji/chouqian.svga", null));
            list.add(emoji("guzhang", "鼓掌", R.drawable.emoji_guzhang, "emoji/guzhang.svga", null));
            emojiBeans = Collections.unmodifiableList(list);
        }
        return emojiBeans;
    }

    /**
     * 表情 id -> 表情，same entries as getEmojiBeans
     */
    public static Map<String, EmojiBean> getEmojiBeansMap() {
        if (emojiBeansMap == null) {
            Map<String, EmojiBean> map = new LinkedHashMap<>();
            for (EmojiBean bean : getEmojiBeans()) {
                map.put(bean.getId(), bean);
            }
            emojiBeansMap = Collections.unmodifiableMap(map);
        }
        return emojiBeansMap;
    }

    /**
     * 抽签结果图片：random 1 上上签 … 5 下下签; anything else shows the first one.
     */
    public static int getChouqianImg(Integer random) {
        if (random == null) {
            return R.drawable.chouqian_1;
        }
        switch (random) {
            case 2:
                return R.drawable.chouqian_2;
            case 3:
                return R.drawable.chouqian_3;
            case 4:
                return R.drawable.chouqian_4;
            case 5:
                return R.drawable.chouqian_5;
            default:
                return R.drawable.chouqian_1;
        }
    }

    /**
     * 图片（拍照、压缩）保存目录，created when missing
     */
    public static File getAppDirImg() {
        return getAppDir("img");
    }

    /**
     * SVGA 礼物动画下载目录，created when missing
     */
    public static File getAppDirSVGA() {
        return getAppDir("svga");
    }

    /**
     * A folder in the app's external files dir, or in its internal files dir when there is no
     * external storage.
     */
    private static File getAppDir(String name) {
        Context context = MyApplication.getInstance().getApplicationContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Built through Gson so that only the bean's property names (id, name, imgId, type, svgaUrl,
     * musicPath) are relied on. Type 0 is a plain emoji.
     */
    private static EmojiBean emoji(String id, String name, int imgId, String svgaUrl, String musicPath) {
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("name", name);
        object.addProperty("imgId", imgId);
        object.addProperty("type", 0);
        object.addProperty("svgaUrl", svgaUrl);
        if (musicPath != null) {
            object.addProperty("musicPath", musicPath);
        }
        return new Gson().fromJson(object, EmojiBean.class);
    }
}
