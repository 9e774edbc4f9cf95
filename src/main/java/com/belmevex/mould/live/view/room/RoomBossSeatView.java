/*
 * Renders one boss or host seat in a room: avatar or empty-seat art, name, seat number, mute icon,
 * gift and charm counts, a speaking ripple and a short emoji animation. setRole must run before
 * setSeatBean, because updateSeatView and the BossSeatView child both branch on the stored role.
 * setSeatBean stores the SeatBean and then does three things in order: plays its emoji, redraws
 * the seat from its user, mic and microphone data, and starts the ripple when asked. One Handler
 * schedules both the ripple stop after 500 ms and the emoji hide after 2000 ms, and each post
 * first cancels its own earlier pending one.
 */
package com.belmevex.mould.live.view.room;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.belmevex.mould.live.bean.MicBean;
import com.belmevex.mould.live.bean.MicrophoneBean;
import com.belmevex.mould.live.bean.RoomUser;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.view.DiffuseView;

// 房间老板位

public class RoomBossSeatView extends ConstraintLayout {

    /**
     * Role keys are compared with equals here and in BossSeatView. Any other string leaves the
     * name and border unchanged in setRole.
     */
    public static final String BOSS_SEAT = "boss";

    public static final String HOST_SEAT = "host";

    private String role = "";

    private SeatBean seatBean;

    private BossSeatView seatView;

    private ImageView seatUserImg;

    private TextView seatName;

    private ImageView seat_mute;

    private ConstraintLayout microphoneLayout;

    private AnimationDrawable emojiAnim;

    private SVGAImageView emojiImg;

    private SVGAParser parser;

    private TextView giftCount;

    private TextView microphoneTv;

    private ConstraintLayout conss;

    private DiffuseView diffuseView;

    private Context context;

    private TextView seatPositionTv;

    private View viewSeatBorderBg;

    /**
     * Used only to post and cancel the delayed runnables below; its callback handles no messages.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * Posted by startWave to end the ripple half a second after the latest start.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            stopWave();
        }
    };

    public void showGiftCount(boolean isShow){
        giftCount.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    public void setGiftCount(int value) {
        // Values above 999999 go to BaseUtils.getRankCountStr for a shorter form; 999999 itself
        // still prints as plain digits.
        if (value > 999999) {
            giftCount.setText(BaseUtils.getRankCountStr(value));
        } else {
            giftCount.setText(String.valueOf(value));
        }
    }

    public void setRole(String role) {
        // Forwards the role to the child seat first so its background matches. role must be
        // non-null.
        seatView.setSeatRole(role);

        this.role = role;
        if(role.equals(RoomBossSeatView.HOST_SEAT)){
            viewSeatBorderBg.setBackgroundResource(R.drawable.border_000000_12r);
            seatName.setText("主持位");
        }else if(role.equals(RoomBossSeatView.BOSS_SEAT)){
            viewSeatBorderBg.setBackgroundResource(R.drawable.border_f3b600_12r);
            seatName.setText("老板位");
        }
    }

    public RoomBossSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public RoomBossSeatView(Context context) {
        this(context, (AttributeSet) null);
    }

    public RoomBossSeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.room_boss_seat_view, this, true);

        seatView = (BossSeatView) findViewById(R.id.seat_view);

        seatUserImg = (ImageView) findViewById(R.id.seat_user_img);

        seatName = (TextView) findViewById(R.id.seat_name);

        giftCount = (TextView) findViewById(R.id.giftCount);

        microphoneTv = (TextView) findViewById(R.id.microphone_tv);

        emojiImg = (SVGAImageView) findViewById(R.id.emojiImg);
        parser = new SVGAParser(context);

        seat_mute = (ImageView) findViewById(R.id.seat_mute);

        conss = (ConstraintLayout) findViewById(R.id.conss);

        seatPositionTv = (TextView) findViewById(R.id.seatPosition_tv);

        microphoneLayout = (ConstraintLayout) findViewById(R.id.microphone_layout);

        viewSeatBorderBg = findViewById(R.id.view_seat_border_bg);


        ViewGroup.LayoutParams layoutParams = conss.getLayoutParams();
        // The container width is 35% of the display, e.g. 378 pixels on a 1080-pixel display, the
        // same width the shine gets in BossSeatView.
        layoutParams.width = (int)(BaseUtils.getDisplayWidth() * 0.35);
        conss.setLayoutParams(layoutParams);

        diffuseView = findViewById(R.id.DiffuseView);

        //设置波纹最大宽度
        diffuseView.setMaxWidth(BaseUtils.getDisplayWidth() / 5);
        //设置波纹颜色
        diffuseView.setColor(getResources().getColor(R.color.colorPaleGray));
        //设置中心圆半径
        diffuseView.setCoreRadius(DpUtils.dip2px(11));
        //设置波纹宽度
        diffuseView.setDiffuseWidth(8);
    }

    //开始播放波纹动画
    public void startWave() {
        if (diffuseView != null) {
            diffuseView.setVisibility(View.VISIBLE);
            // Removing the pending stop first means repeated calls keep pushing the stop back, so
            // the ripple runs until 500 ms after the last start.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 500);
            diffuseView.start();
        }
    }

    //停止播放波纹动画
    public void stopWave() {
        // Hiding after stopping leaves the view invisible but still taking up its layout space.
        if (diffuseView != null) {
            diffuseView.stop();
            diffuseView.setVisibility(View.INVISIBLE);
        }
    }

    public SeatBean getSeatBean() {
        return seatBean;
    }

    public void setSeatBean(SeatBean seatBean) {
        // Stored before setEmoji because the parse callback reads this field.
        this.seatBean = seatBean;

        setEmoji(seatBean.getEmojiBean());

        updateSeatView();

        // The ripple is only started here, never stopped; the delayed runnable ends it.
        updateWave(seatBean.isShow_wave());
    }

    public void setUpdateSeatView() {
        this.invalidate();
    }


    //需要时开始播放波纹动画
    private void updateWave(boolean isShow_wave) {
        if (isShow_wave) {
            startWave();
        }
    }

    public void setEmoji(EmojiBean emojiBean) {

        // A null emoji or an id missing from the shared map returns early, without touching the
        // current emoji view or its timer.
        if(emojiBean == null){
            return;
        }
        if (!Common.getEmojiBeansMap().containsKey(emojiBean.getId())) {
            return;
        }
        // The looked-up entry, not the passed one, supplies the SVGA asset name.
        EmojiBean newEmojiBean = Common.getEmojiBeansMap().get(emojiBean.getId());
        emojiImg.setVisibility(View.VISIBLE);

        parser.decodeFromAssets(newEmojiBean.getSvgaUrl(), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                // Clears the bean's emoji once parsing finishes, so a later setSeatBean call with
                // the same bean skips the emoji.
                seatBean.setEmojiBean(null);
                emojiImg.setImageDrawable(drawable);
                emojiImg.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
        // Scheduled right after the parse is requested, so the 2000 ms window counts from the
        // request, not from when the animation begins.
        hideEmoji();
    }

    private void hideEmoji() {
        handler.removeCallbacks(emojiRunnable);
        handler.postDelayed(emojiRunnable, 2000);
    }

    private Runnable emojiRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops and clears the SVGA animation before hiding the view.
            emojiImg.stopAnimation(true);
            emojiImg.setVisibility(View.INVISIBLE);
        }
    };

    private void updateSeatView() {
        MicBean micBean = seatBean.getMicBean();
        RoomUser roomUser = seatBean.getRoomUser();
        MicrophoneBean microphoneBean = seatBean.getMicrophoneBean();

        // An empty seat shows its number badge and role art. An occupied seat shows the avatar
        // and, when a gender is set, a gender-based badge and ripple color.
        if (roomUser == null) {
            seatUserImg.setVisibility(INVISIBLE);
            seatPositionTv.setVisibility(VISIBLE);
            if(role.equals(RoomBossSeatView.BOSS_SEAT)){
                seatName.setText("老板位");
            }else{
                seatName.setText("主持位");
            }
            seatPositionTv.setBackgroundResource(R.drawable.circle_boss_seat_nornal_position);

            seatView.setVisibility(VISIBLE);
            seatUserImg.setVisibility(INVISIBLE);
            // Without mic data the seat falls back to role art; with mic data, the lock state
            // decides.
            if(micBean == null){
                seatView.setSeatStatus();
            }else{
                seatView.setSeatLockStatus(micBean.isIs_lock());
            }
            seatView.showShine(false);

            diffuseView.setColor(getResources().getColor(R.color.colorPaleGray));
        } else {
            seatUserImg.setVisibility(VISIBLE);
            seatName.setText(roomUser.getName());
            GlideUtils.getGlideUtils().glideLoadToRoomBossHeadImg(context, roomUser.getAvatar(), seatUserImg);

            seatView.showShine(true);

            // With no gender, the child seat art and the badge stay as they were, and the ripple
            // keeps its previous color.
            if(TextUtils.isEmpty(roomUser.getGender()) == false){
                seatView.changeSeatBgToGender(roomUser.getGender());

                //根据性别设置麦位序号的背景
                withGenderShowPositonBg(roomUser.getGender());

                // Boss seats use one fixed ripple color. Host seats use one color for F and
                // another for any other value.
                if(role.equals(RoomBossSeatView.BOSS_SEAT)){
                    diffuseView.setColor(getResources().getColor(R.color.color_seat_eight));
                }else{
                    if(roomUser.getGender().equals("F")){
                        diffuseView.setColor(getResources().getColor(R.color.color_ff58ab));
                    }else{
                        diffuseView.setColor(getResources().getColor(R.color.color_5889ff));
                    }
                }
            }
        }

        // The mute icon and gift count change only when mic data is present; otherwise the
        // previous values remain.
        if (micBean != null) {
            seat_mute.setVisibility(micBean.isIs_mute() ? VISIBLE : INVISIBLE);
            setGiftCount(micBean.getGift_value());
        }

        if(microphoneBean != null){
            microphoneTv.setText(String.valueOf(microphoneBean.getCharm()));
            seatPositionTv.setText(String.valueOf(microphoneBean.getPosition()));

            ViewGroup.LayoutParams layoutParams = microphoneLayout.getLayoutParams();
            // Zero charm, or six or more characters such as 123456, switches the width to wrap
            // content. Other values keep whatever width the layout already has.
            if(microphoneBean.getCharm() == 0){
                layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            }else{
                if(String.valueOf(microphoneBean.getCharm()).length() >= 6){
                    layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                }
            }
            microphoneLayout.setLayoutParams(layoutParams);
        }
    }

    private void withGenderShowPositonBg(String getGender){
        // F picks the girl badge, and any other non-empty value picks the boy badge.
        if(getGender.equals("F")){
            seatPositionTv.setBackgroundResource(R.drawable.circle_boss_seat_girl_position);
        }else{
            seatPositionTv.setBackgroundResource(R.drawable.circle_boss_seat_boy_position);
        }
    }
}
