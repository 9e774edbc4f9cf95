/*
 * Shows the room owner's seat: the avatar, a charm text and icon, a gift count, a voice-wave
 * animation and a short emoji animation. setOwner picks the wave asset and charm icon by gender,
 * and startWave later plays that asset, so setOwner should run before the first startWave. One
 * SVGAParser decodes both animations from assets asynchronously. Runnables posted to one Handler
 * hide them again: the wave 500 ms after the latest startWave, the emoji 2000 ms after the latest
 * setEmoji. The role stored by setRoleBean is read only by the charm text's click listener.
 */
package com.belmevex.mould.live.view.room;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.EmojiBean;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.view.DiffuseView;

/**
 * 房主头像自定义布局
 */
public class RoomOwnerSeatView extends ConstraintLayout {
    private SVGAImageView emojiImg;
    private SVGAParser parser;
    private Context context;
    private ImageView seatUserImg;
    private ImageView roomOwnerStatus;
    private TextView giftCount;
    private TextView microphone_tv;
    private ImageView microphone_iv;
    /**
     * Name of the asset the wave decodes; it stays "boyWare.svga" until setOwner sees the gender
     * "F".
     */
    private String voiceSvgaStr="boyWare.svga";
    private SVGAImageView waveImg;
    private RoomBean roomBean;
    private RoleBean userRole;
    private SeatView seatView;
    private DiffuseView diffuseView;

    public RoomOwnerSeatView(Context context) {
        this(context, null);
    }

    public RoomOwnerSeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomOwnerSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * 设置房主用户信息
     * @param roomBean
     */
    public void setOwner(RoomBean roomBean) {
        this.roomBean = roomBean;
        // The owner gender must be non-null, because equals is called on it; any value other than
        // "F", including a lowercase "f", takes the boy asset and icon.
        if (roomBean.getOwner_gender().equals("F")) {
            voiceSvgaStr="girlWare.svga";
            microphone_iv.setBackgroundResource(R.drawable.icon_charm_girl);
        } else {
            voiceSvgaStr="boyWare.svga";
            microphone_iv.setBackgroundResource(R.drawable.icon_charm_boy);
        }
        GlideUtils.getGlideUtils().glideLoadToImg(context, roomBean.getAvatar(), seatUserImg);
    }

    public void setOwnerStatus(boolean is_Microphone_opened) {
    }

    public void setRoleBean(RoleBean userRole) {
        this.userRole = userRole;
    }

    public RoleBean getRoleBean() {
        return userRole;
    }

    public void showGiftCount(boolean show) {
        giftCount.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setGiftCount(int count) {
        // Values up to 999999 are shown in full, and larger values take their text from
        // BaseUtils.getRankCountStr; e.g. 999999 shows "999999", while 1000000 is formatted by
        // that helper.
        if (count>999999) {
            giftCount.setText(BaseUtils.getRankCountStr(count));
        }else {
            giftCount.setText(String.valueOf(count));
        }
    }
    public void setCharmCount(String errmsg) {
        // String.valueOf turns a null String into the text "null", so a null argument is displayed
        // literally instead of clearing the view.
        microphone_tv.setText(String.valueOf(errmsg));
    }
    public String getCharmCount() {
        // Returns whatever text the charm view holds, as last set by setCharmCount.
        return microphone_tv.getText().toString();
    }

    /**
     * 开始波形
     */
    public void startWave() {
        waveImg.setVisibility(VISIBLE);
        // Decoding is asynchronous: the view is made visible first, and the animation starts only
        // once onComplete delivers the parsed entity.
        parser.decodeFromAssets(voiceSvgaStr, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                waveImg.setImageDrawable(drawable);
                waveImg.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
        // Removing the pending stop before posting a new one restarts the 500 ms countdown on each
        // call; calls at 0 ms and 300 ms keep the wave until about 800 ms.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,500);
    }

    public void stopWave() {
        // Stops with the clear flag set, then hides the view while it keeps its layout space.
        waveImg.stopAnimation(true);
        waveImg.setVisibility(INVISIBLE);
    }

    private void init() {
        // Inflates with attachToRoot true, so the layout's children become children of this view;
        // the findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.room_owner_seat_view, this, true);
        seatView = findViewById(R.id.seat_view);
        seatUserImg = findViewById(R.id.seat_user_img);
        roomOwnerStatus = findViewById(R.id.roomOwnerStatus);
        emojiImg = this.findViewById(R.id.emojiImg);
        waveImg = this.findViewById(R.id.waveImg);
        giftCount = findViewById(R.id.giftCount);
        microphone_tv = findViewById(R.id.microphone_tv);
        microphone_iv = findViewById(R.id.microphone_iv);
        // This single parser serves both the wave and the emoji decodes.
        parser = new SVGAParser(context);
        diffuseView = findViewById(R.id.DiffuseView);
        diffuseView.setMaxWidth(DpUtils.dip2px(60));
        diffuseView.setColor(getResources().getColor(R.color.colorPaleGray));
        diffuseView.setCoreRadius(DpUtils.dip2px(10));
        // Unlike the radius and the maximum width, which go through DpUtils.dip2px, the diffuse
        // width is passed as the raw value 8.
        diffuseView.setDiffuseWidth(8);
        diffuseView.setMaxCirCount(6);
        microphone_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EmptyUtils.isNotEmpty(userRole)) {
                    if (userRole.getRole().equals("owner") || userRole.getRole().equals("manager")) {
                        if (microphone_tv.getText().toString().equals("0")) {
                            return;
                        }
                    }
                }
            }
        });
    }

    public ImageView getSeatUserImg() {
        return seatUserImg;
    }

    /**
     * 设置表情动画
     * @param emojiBean
     */
    public void setEmoji(EmojiBean emojiBean) {
        // emojiBean must be non-null; ids missing from Common.getEmojiBeansMap() are ignored, and
        // the SVGA path comes from the map's entry, not from the argument.
        if (!Common.getEmojiBeansMap().containsKey(emojiBean.getId())) return;
        EmojiBean newEmojiBean = Common.getEmojiBeansMap().get(emojiBean.getId());
        emojiImg.setVisibility(View.VISIBLE);
        parser.decodeFromAssets(newEmojiBean.getSvgaUrl(), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                emojiImg.setImageDrawable(drawable);
                emojiImg.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
        // The hide timer starts now rather than when decoding finishes, so slow decoding shortens
        // how long the emoji is seen; a new emoji within 2000 ms restarts the timer.
        hideEmoji();
    }

    private void hideEmoji() {
        handler.removeCallbacks(emojiRunnable);
        handler.postDelayed(emojiRunnable,2000);
    }

    private Runnable emojiRunnable=new Runnable() {
        @Override
        public void run() {
            emojiImg.stopAnimation(true);
            emojiImg.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Created during field initialisation, before init runs, so it is bound to the Looper of the
     * thread that builds the view; only the two hide runnables are posted to it.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            stopWave();
        }
    };
}
