/*
 * Draws one microphone seat of a room. An empty seat shows a placeholder (possibly locked) with a
 * position number; an occupied seat shows the user's avatar and name. Both also show a mute icon,
 * gift count, charm value, dress image, voice wave and emoji animation. setSeatBean is the entry
 * point: it plays any pending emoji, redraws everything from the bean in updateSeatView, then
 * starts the wave if the bean asks for it. updateSeatView reads the role from setRole, so setRole
 * must come first, as the adapter does. One SVGAParser decodes wave and emoji, and runnables on a
 * shared Handler hide them again.
 */
package com.belmevex.mould.live.view.room;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.EmojiBean;
import com.belmevex.mould.live.bean.GoodsInfoBean;
import com.belmevex.mould.live.bean.MicBean;
import com.belmevex.mould.live.bean.MicrophoneBean;
import com.belmevex.mould.live.bean.RoomUser;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.view.DiffuseView;

/**
 * 房间的麦位自定义布局
 */
public class RoomSeatView extends ConstraintLayout {
    /**
     * Only the value "boss" is tested for; it switches the seat title, keeps the position number
     * from being written and fixes the diffuse colour.
     */
    private String role = "";
    private TextView seatName;
    private TextView giftCount;
    private TextView seatPositionTv;
    private ImageView seatUserImg;
    private Context context;
    private TextView microphoneTv;
    private ImageView microphoneIv;
    private SVGAImageView waveImg;
    /**
     * Replaced by withGenderShowPositonBg for occupied seats that have a gender; an empty seat
     * keeps the asset left by the previous occupant.
     */
    private String voiceSvgaStr = "boyWare.svga";
    private SVGAParser parser;
    private SeatBean seatBean;
    private SVGAImageView emojiImg;
    private SeatView seatView;
    private ImageView seat_mute; //麦位禁言
    private DiffuseView diffuseView;
    private ImageView dressImg;
    private ImageView dressGifImg;
    private ConstraintLayout conss;
    private ConstraintLayout microphoneLayout;

    public void showGiftCount(boolean showGiftCount) {
        giftCount.setVisibility(showGiftCount ? View.VISIBLE : View.INVISIBLE);
    }

    public void setGiftCount(int count) {
        // Same threshold as the owner seat: 999999 is shown as is, and 1000000 and above go
        // through BaseUtils.getRankCountStr.
        if (count > 999999) {
            giftCount.setText(BaseUtils.getRankCountStr(count));
        } else {
            giftCount.setText(String.valueOf(count));
        }
    }

    public void setRole(String bossStats) {
        // bossStats must be non-null, since equals is later called on role. updateSeatView sets
        // the title again and replaces it with the user name when the seat is occupied.
        seatView.setSeatRole(bossStats);
        role = bossStats;
        if (role.equals("boss")) {
            seatName.setText("老板位");
        } else {
            seatName.setText("号麦位");
        }
    }

    public RoomSeatView(Context context) {
        this(context, null);
    }

    public RoomSeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.room_seat_view, this, true);
        seatView = findViewById(R.id.seat_view);
        seatUserImg = findViewById(R.id.seat_user_img);
        seatName = findViewById(R.id.seat_name);
        giftCount = findViewById(R.id.giftCount);
        microphoneTv = findViewById(R.id.microphone_tv);
        microphoneIv = findViewById(R.id.microphone_iv);
        emojiImg = this.findViewById(R.id.emojiImg);
        waveImg = this.findViewById(R.id.waveImg);
        dressImg = this.findViewById(R.id.dressImg);
        dressGifImg = this.findViewById(R.id.dressGifImg);
        parser = new SVGAParser(context);
        seat_mute = findViewById(R.id.seat_mute);
        conss = findViewById(R.id.conss);
        seatPositionTv = findViewById(R.id.seatPosition_tv);
        microphoneLayout = findViewById(R.id.microphone_layout);
        // conss here comes from this view's own layout; its width becomes a quarter of the display
        // width, the same value the adapter gives each item container.
        ViewGroup.LayoutParams layoutParams = conss.getLayoutParams();
        layoutParams.width = (int) (BaseUtils.getDisplayWidth() * 0.25);
        conss.setLayoutParams(layoutParams);
        diffuseView = findViewById(R.id.DiffuseView);
        // The maximum here is a sixth of the display width in pixels, not the fixed size used by
        // the owner seat.
        diffuseView.setMaxWidth(BaseUtils.getDisplayWidth() / 6);
        diffuseView.setColor(getResources().getColor(R.color.colorPaleGray));
        diffuseView.setCoreRadius(DpUtils.dip2px(10));
        diffuseView.setDiffuseWidth(8);
    }

    public void startWave() {
        waveImg.setVisibility(VISIBLE);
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
        // Each call cancels the pending stop and posts a new one, so the wave disappears 500 ms
        // after the last call.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 500);
    }

    public void stopWave() {
        waveImg.stopAnimation(true);
        waveImg.setVisibility(INVISIBLE);
    }

    public SeatBean getSeatBean() {
        return seatBean;
    }

    public void setSeatBean(SeatBean seatBean) {
        // Order matters: updateSeatView runs before updateWave, so the wave uses the asset chosen
        // for the current occupant's gender.
        this.seatBean = seatBean;
        setEmoji(seatBean.getEmojiBean());
        updateSeatView();
        updateWave(seatBean.isShow_wave());
    }

    public void setUpdateSeatView() {
        // Only requests a redraw; it does not reread seatBean, so changed data needs setSeatBean.
        this.invalidate();
    }


    private void updateWave(boolean show_wave) {
        // Only starts the wave; a false flag leaves any running wave to end through the 500 ms
        // stop runnable.
        if (show_wave) {
            startWave();
        }
    }

    /**
     * 出现表情动画
     *
     * @param emojiBean
     */
    public void setEmoji(EmojiBean emojiBean) {
        // A null emoji, or an id missing from Common.getEmojiBeansMap(), leaves the emoji view
        // untouched.
        if (emojiBean == null) return;
        if (!Common.getEmojiBeansMap().containsKey(emojiBean.getId())) return;
        EmojiBean newEmojiBean = Common.getEmojiBeansMap().get(emojiBean.getId());
        emojiImg.setVisibility(View.VISIBLE);
        parser.decodeFromAssets(newEmojiBean.getSvgaUrl(), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                // Clears the emoji on whichever bean this view holds when decoding completes, so a
                // later rebind of that bean does not replay the same emoji; if the view was
                // rebound meanwhile, that is the new bean.
                seatBean.setEmojiBean(null);
                emojiImg.setImageDrawable(drawable);
                emojiImg.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
        // The 2000 ms hide countdown starts here, before decoding finishes, and each new emoji
        // restarts it.
        hideEmoji();
    }

    private void hideEmoji() {
        handler.removeCallbacks(emojiRunnable);
        handler.postDelayed(emojiRunnable, 2000);
    }

    /**
     * Initialised before the constructor body calls init and bound to the constructing thread's
     * Looper; only the two runnables are posted to it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            stopWave();
        }
    };
    private Runnable emojiRunnable = new Runnable() {
        @Override
        public void run() {
            emojiImg.stopAnimation(true);
            emojiImg.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * 更新当前麦位的数据
     */
    private void updateSeatView() {

        MicBean micBean = seatBean.getMicBean();
        RoomUser roomUser = seatBean.getRoomUser();
        MicrophoneBean microphoneBean = seatBean.getMicrophoneBean();
        GoodsInfoBean goodsInfoBean = null;

        // goodsInfoBean stays null unless EmptyUtils.isNotEmpty accepts the bean, and it gates the
        // dress block at the end.
        if (EmptyUtils.isNotEmpty(seatBean.getGoodsInfoBean())) {
            goodsInfoBean = seatBean.getGoodsInfoBean();
        }

        // Empty seat: the placeholder shows, both dress views are reset to gone, and the title
        // depends on role.
        if (roomUser == null) { //麦位无用户
            seatUserImg.setVisibility(INVISIBLE);
            seatPositionTv.setVisibility(VISIBLE);
            seatName.setText("号麦位");
            seatView.setVisibility(VISIBLE);
            seatUserImg.setVisibility(INVISIBLE);
            dressImg.setVisibility(GONE);
            dressGifImg.setVisibility(GONE);
            if (role.equals("boss")) {
                seatName.setText("老板位");
            } else {
                seatName.setText("号麦位");
            }
            // Without a MicBean the seat gets the default status from setSeatStatus; otherwise the
            // bean's lock flag decides.
            if (micBean == null) {
                seatView.setSeatStatus();
            } else {
                seatView.setSeatLockStatus(micBean.isIs_lock());
            }
            seatView.showShine(false);
            diffuseView.setColor(getResources().getColor(R.color.colorPaleGray));

            if (EmptyUtils.isNotEmpty(seatBean.getHeadWear())) {
                Log.e("RoomSeatView", "seatBean.getHeadWear()===" + seatBean.getHeadWear());
                // A head-wear string containing ".gif" goes to the GIF view in "gif" mode; any
                // other string goes to the still image view in "img" mode.
                if (seatBean.getHeadWear().contains(".gif")) {
                    dressImg.setVisibility(GONE);
                    dressGifImg.setVisibility(VISIBLE);
                    GlideUtils.getGlideUtils().glideLoadDressImage("gif", seatBean.getHeadWear(), dressGifImg);
                } else {
                    dressImg.setVisibility(VISIBLE);
                    dressGifImg.setVisibility(GONE);
                    GlideUtils.getGlideUtils().glideLoadDressImage("img", seatBean.getHeadWear(), dressImg);
                }
            }
        } else {
            // Occupied seat: this branch does not reset the dress views, so they keep their
            // earlier state unless the goods block below changes them.
            seatUserImg.setVisibility(VISIBLE);
            seatPositionTv.setVisibility(GONE);
            seatName.setText(roomUser.getName());
            GlideUtils.getGlideUtils().glideLoadToImg(context, roomUser.getAvatar(), seatUserImg);
            seatView.showShine(true);
            // With an empty gender, the seat background, charm icon, wave asset and diffuse colour
            // all keep their earlier values. On a boss seat the diffuse colour ignores gender.
            if (!TextUtils.isEmpty(roomUser.getGender())) {
                seatView.changeSeatBgToGender(roomUser.getGender());
                withGenderShowPositonBg(roomUser.getGender());
                if (role.equals("boss")) {
                    diffuseView.setColor(getResources().getColor(R.color.color_seat_eight));
                } else if (roomUser.getGender().equals("F")) {
                    diffuseView.setColor(getResources().getColor(R.color.color_ff58ab));
                } else {
                    diffuseView.setColor(getResources().getColor(R.color.color_5889ff));
                }
            }
        }

        // The mute icon and gift count change only when a MicBean is present; otherwise they keep
        // their previous state.
        if (micBean != null) {
            seat_mute.setVisibility(micBean.isIs_mute() ? VISIBLE : INVISIBLE); //是否禁麦
            setGiftCount(micBean.getGift_value());
        }

        if (microphoneBean != null) {
            microphoneTv.setText(String.valueOf(microphoneBean.getCharm()));
            // A boss seat never gets its position text from MicrophoneBean.
            if (!role.equals("boss")) {
                seatPositionTv.setText(String.valueOf(microphoneBean.getPosition()));
            }
            ViewGroup.LayoutParams layoutParams = microphoneLayout.getLayoutParams();
            // Width becomes WRAP_CONTENT when the charm is 0 or its decimal text has at least 6
            // characters: 0 and 123456 wrap, 12345 keeps the current width, and -12345 wraps
            // because the minus sign counts. Nothing here sets the width back, so a wrapped layout
            // stays wrapped on later binds.
            if (microphoneBean.getCharm() != 0) {
                if (String.valueOf(microphoneBean.getCharm()).length() >= 6) {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            microphoneLayout.setLayoutParams(layoutParams);
        }

        // Runs after the head-wear block, so on an empty seat a goods URL overrides the head-wear
        // image; a goods bean with an empty URL hides both dress views.
        if (goodsInfoBean != null){
            if (!TextUtils.isEmpty(goodsInfoBean.getUrl())) {
                Log.e("RoomSeatView", "goodsInfoBean.getUrl()===" + goodsInfoBean.getUrl());
                if (goodsInfoBean.getUrl().contains(".gif")) {
                    dressImg.setVisibility(GONE);
                    dressGifImg.setVisibility(VISIBLE);
                    GlideUtils.getGlideUtils().glideLoadDressImage("gif", goodsInfoBean.getUrl(), dressGifImg);
                } else {
                    dressImg.setVisibility(VISIBLE);
                    dressGifImg.setVisibility(GONE);
                    GlideUtils.getGlideUtils().glideLoadDressImage("img", goodsInfoBean.getUrl(), dressImg);

                }
            } else {
                dressImg.setVisibility(GONE);
                dressGifImg.setVisibility(GONE);
            }
        }

    }

    /**
     * 根据麦位用户的性别改变魅力值图标和波形动画
     */
    private void withGenderShowPositonBg(String owner_gender) {
        // Any gender other than "F" takes the boy asset and icon; the next startWave uses the new
        // asset.
        if (owner_gender.equals("F")) {
            voiceSvgaStr = "girlWare.svga";
            microphoneIv.setBackgroundResource(R.drawable.icon_charm_girl);
        } else {
            voiceSvgaStr = "boyWare.svga";
            microphoneIv.setBackgroundResource(R.drawable.icon_charm_boy);
        }
    }
}
