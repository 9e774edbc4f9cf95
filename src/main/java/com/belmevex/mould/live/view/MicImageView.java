/*
 * A seat tile for a room, showing an avatar or an empty or locked seat image, a name tag with a
 * border chosen by gender, a mute icon, a spreading wave animation and short emoji animations.
 * setRoomUser, setMicBean and delUser each take a one-permit semaphore before they change roomUser
 * or micBean and redraw, so those updates run one at a time. updateUserView reads both fields to
 * choose the seat image. Emojis run on delayed runnables posted to emojiHandler, and each new
 * emoji cancels the ones still pending. startWave posts stopWave 500 ms later on a second handler.
 */
package com.belmevex.mould.live.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.EmojiBean;
import com.belmevex.mould.live.bean.MicBean;
import com.belmevex.mould.live.bean.RoomUser;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import java.util.Objects;
import java.util.concurrent.Semaphore;

public class MicImageView extends ConstraintLayout {
    private ImageView seatMicView;
    public ImageView seatView;
    public ConstraintLayout conss;
    public TextView userName;
    public DiffuseView diffuseView;
    private RoomUser roomUser;
    private SVGAImageView emojiImg;
    private ImageView emojiLastImg;
    private ImageView shareImg;
    private Context context;
    private int num = 0;
    private int MAX_SEND = 1;
    /**
     * Created in init with a single permit, so it works as a mutual-exclusion lock around changes
     * to the seat state.
     */
    private Semaphore semaphore;
    private SVGAParser parser;
    /**
     * When false, performClick shows a toast and does not pass the click on.
     */
    private boolean canClick = true;
    private MicBean micBean;


    public MicImageView(Context context) {
        super(context);
        init(context);
    }


    public MicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public MicImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public RoomUser getRoomUser() {
        return roomUser;
    }

    public void setRoomUser(RoomUser roomUser) {
        try {
            // If the thread is interrupted while waiting, the update is skipped and only the stack
            // trace is printed.
            semaphore.acquire();
            try {
            this.roomUser = roomUser;
            userName.setVisibility(VISIBLE);

            // deepEquals accepts a null gender, so null or any value other than "F" gets the male
            // border.
            int borderRes = Objects.deepEquals("F", roomUser.getGender()) ? R.drawable.mic_border_female : R.drawable.mic_border_male;
            userName.setBackground(getResources().getDrawable(borderRes));
            // Padding is set after the background because setBackground replaces the view's
            // padding with the drawable's own padding.
            userName.setPadding(DpUtils.dip2px(6), 0, DpUtils.dip2px(6), 0);
            userName.setText(roomUser.getName());
            // Must run after roomUser is assigned, because the avatar is chosen from that field.
            updateUserView();
            } finally {
                semaphore.release();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    public ImageView getShareImg() {
        return shareImg;
    }

    public void setEmoji(EmojiBean emojiBean) {
        // An emoji id missing from the shared map is ignored, and no view changes.
        if (!Common.getEmojiBeansMap().containsKey(emojiBean.getId())) {
            return;
        }
        EmojiBean emojiBean1 = Common.getEmojiBeansMap().get(emojiBean.getId());
        emojiImg.setVisibility(View.VISIBLE);
        emojiLastImg.setVisibility(View.INVISIBLE);
        String extra = emojiBean.getExtra();
        // Cleared first so that a draw result from an earlier emoji is not shown by the next run
        // of showResultRunnable.
        showResultRunnable.setExtra(null);
        if (EmptyUtils.isNotEmpty(extra)) {
            switch (emojiBean.getId()) {
                case "chouqian":
                    // For "chouqian" the extra is JSON such as {"random":3}, which makes the image
                    // Common.getChouqianImg(3) appear after 2 s.
                    JSONObject jsonObject = new Gson().fromJson(extra, JSONObject.class);
                    if (jsonObject.containsKey("random")) {
                        int random = jsonObject.getIntValue("random");
                        // Without "random", showResultRunnable has no value and only stops the animation.
                        showResultRunnable.setExtra(random);
                    }
                    break;
            }
        }
        hideEmoji(emojiBean.getId());
    }

    /**
     * A single shared instance whose value is set before each post, so changing the value while a
     * run is pending changes what that run shows.
     */
    private class MyRunnable implements Runnable {
        private Integer extra;

        public void setExtra(Integer extra) {
            this.extra = extra;
        }

        @Override
        public void run() {
            if (EmptyUtils.isNotEmpty(extra)) {
                emojiImg.setVisibility(View.INVISIBLE);
                emojiLastImg.setVisibility(View.VISIBLE);
                GlideUtils.getGlideUtils().glideLoadToEmoji(Common.getChouqianImg(extra),emojiLastImg);
            }
            emojiImg.stopAnimation();
        }
    }

    private MyRunnable showResultRunnable = new MyRunnable();

    private Runnable hideEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            emojiImg.setVisibility(View.INVISIBLE);
            emojiImg.stopAnimation();
        }
    };

    private Runnable hideEmojiAndResultRunnable = new Runnable() {
        @Override
        public void run() {
            emojiImg.setVisibility(View.INVISIBLE);
            emojiLastImg.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, so its
     * runnables run on that thread.
     */
    private Handler emojiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }


    @Override
    public boolean performClick() {
        long time = System.currentTimeMillis();

        if (!canClick) {
            MyToastUtil.showMyToast(context, "别点太快");
            return false;
        }

        // When canClick is false, the method returns false above without calling super, so no
        // click listener runs.
        return super.performClick();
    }

    public MicBean getMicBean() {
        return micBean;
    }

    public void setMicBean(MicBean micBean) {
        try {
            semaphore.acquire();
            try {
            this.micBean = micBean;

            // Both views are redrawn because the lock state changes the empty-seat image and the
            // mute state changes the mic icon.
            updateUserView();
            updateMicView();
            } finally {
                semaphore.release();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public ImageView getSeatView() {
        return seatView;
    }

    private void hideEmoji(String id) {
        // All three runnables are cancelled so that a delayed hide left over from an older emoji
        // cannot cut the new one short.
        emojiHandler.removeCallbacks(hideEmojiRunnable);
        emojiHandler.removeCallbacks(hideEmojiAndResultRunnable);
        emojiHandler.removeCallbacks(showResultRunnable);
        switch (id) {
            case "chouqian":
                LogUtils.Loge("chouqian");
                // Timeline for "chouqian": the animation plays from 0 to 2 s, the result image
                // shows from 2 to 3 s, and both are hidden at 3 s. Any other id is hidden at 3 s.
                emojiHandler.postDelayed(showResultRunnable, 2000);
                emojiHandler.postDelayed(hideEmojiAndResultRunnable, 3000);
                break;

            default:
                emojiHandler.postDelayed(hideEmojiRunnable, 3000);
                break;
        }
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mic_view, this, true);
        seatMicView = findViewById(R.id.seatMic);
        seatView = findViewById(R.id.seatImg);
        conss = findViewById(R.id.conss);
        userName = findViewById(R.id.userName);
        diffuseView = findViewById(R.id.DiffuseView);
        emojiImg = findViewById(R.id.emojiImg);
        emojiLastImg = findViewById(R.id.emojiLastImg);
        shareImg = findViewById(R.id.shareImg);
        this.context = context;

        ViewGroup.LayoutParams layoutParams = conss.getLayoutParams();
        // Sizes come from the display width: on 1080 px the tile is 270 px wide and 180 px high,
        // and the wave grows to at most 135 px.
        layoutParams.height = BaseUtils.getDisplayWidth() / 6;
        layoutParams.width = BaseUtils.getDisplayWidth() / 4;
        conss.setLayoutParams(layoutParams);
        diffuseView.setMaxWidth(BaseUtils.getDisplayWidth() / 8);
        diffuseView.setColor(getResources().getColor(R.color.colorPaleGray));
        diffuseView.setCoreRadius(DpUtils.dip2px(10));
        diffuseView.setDiffuseWidth(8);
        semaphore = new Semaphore(1);
        parser = new SVGAParser(context);
    }

    /**
     * micBean is left in place, so a locked seat still shows the closed image after its user is
     * removed.
     */
    public void delUser() {
        try {
            semaphore.acquire();
            try {
            this.roomUser = null;
            userName.setVisibility(INVISIBLE);
            userName.setText("");
            updateUserView();
            } finally {
                semaphore.release();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public void startWave() {
        if (null != diffuseView) {
            diffuseView.setVisibility(VISIBLE);
            // Each call pushes the stop 500 ms further on, so calls that keep arriving within 500
            // ms keep the wave running.
            handler.removeCallbacks(stopWaveRunnable);
            handler.postDelayed(stopWaveRunnable, 500);
            diffuseView.start();
        }
    }

    /**
     * A null micBean is treated as unmuted, so the mic icon is hidden.
     */
    private void updateMicView() {
        if (null != micBean) {
            if (micBean.isIs_mute()) {
                seatMicView.setVisibility(VISIBLE);
            } else {
                seatMicView.setVisibility(INVISIBLE);
            }
        } else {
            seatMicView.setVisibility(INVISIBLE);
        }
    }


    /**
     * The order of checks is: with no user, the image depends on the lock state, or the plain seat
     * if there is no micBean; a user with an avatar gets that image; a user without one gets the
     * default avatar.
     */
    private void updateUserView(){
        if(null==roomUser){
            if(micBean==null){
                GlideUtils.getGlideUtils().glideLoadToImg(context,R.drawable.room_seat_bg,seatView);
            }else
                GlideUtils.getGlideUtils().glideLoadToImg(context,micBean.isIs_lock()?R.drawable.room_seat_closed_bg:R.drawable.room_seat_bg,seatView);
        }else if(roomUser.getAvatar()!=null)
            GlideUtils.getGlideUtils().glideLoadToImg(this, roomUser.getAvatar(),seatView);
        else GlideUtils.getGlideUtils().glideLoadToImg(context,R.drawable.ic_default_avatar,seatView);
    }

    /**
     * Kept in a field so that startWave's removeCallbacks finds the same instance it posted
     * earlier.
     */
    private Runnable stopWaveRunnable = this::stopWave;

    public  void stopWave() {
        if (null != diffuseView) {
            diffuseView.stop();
            diffuseView.setVisibility(INVISIBLE);
        }
    }

    /**
     * A handler apart from emojiHandler, so cancelling the wave's stop never touches pending emoji
     * runnables.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
