/*
 * Shows a full-width broadcast banner, either for a gift sent between users in a room or for a
 * prize result in a room. setData fills the ButterKnife-bound views from a CustomGiftBean or a
 * CustomLuckyInRoomBean and remembers the user's id. Tapping the avatar, a name, the level or the
 * caption opens UserDetailActivity for that id. startAnimFirst plays global_gift_show, the handler
 * waits four seconds and calls endAnimFirst, and when global_gift_hidden ends it passes this view
 * to GiftCallBack.onSuccess. The callback is called without a null check, so setGiftCallBack must
 * come first.
 */
package com.belmevex.mould.live.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.belmevex.mould.live.bean.CustomGiftBean;
import com.belmevex.mould.live.bean.CustomLuckyInRoomBean;
import com.belmevex.mould.live.bean.PrizeInfo;
import com.belmevex.mould.live.interfaceCallback.GiftCallBack;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class GlobalGiftView extends ConstraintLayout {
    @BindView(R.id.userImg)
    ImageView userImg;
    @BindView(R.id.userLevel)
    TextView userLevel;
    @BindView(R.id.fromName)
    TextView fromName;
    @BindView(R.id.giftRide)
    TextView giftRide;
    @BindView(R.id.toUserName)
    TextView toUserName;
    @BindView(R.id.giftImg)
    ImageView giftImg;
    @BindView(R.id.giftCount)
    TextView giftCount;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.roomName)
    TextView roomName;
    @BindView(R.id.conss)
    ConstraintLayout conss;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    private Context context;
    private GiftCallBack giftCallBack;
    /**
     * Stays 0 until setData receives one of the two handled bean types, and while it is 0 clicks
     * open nothing.
     */
    private int user_id ;
    private void init(Context context){
        this.view = this;
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.global_gift_item, this, true);
        // Binding has to follow the inflate, because the bound ids belong to the inflated layout.
        ButterKnife.bind(this);
        this.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT
                , ConstraintLayout.LayoutParams.WRAP_CONTENT));
    }
    public GlobalGiftView(Context context) {
        super(context);
        init(context);
    }


    public GlobalGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public GlobalGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Set to this in init and passed to onSuccess, because inside the anonymous Handler the word
     * this refers to the Handler.
     */
    private GlobalGiftView view;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * An object of any other type leaves every view and user_id as they were.
     */
    public void setData(Object o){
        if (o instanceof CustomGiftBean){
            CustomGiftBean bean = (CustomGiftBean) o;
            user_id = bean.getFrom_user().getId();
            roomName.setText(bean.getRoomName());
            giftCount.setText(String.valueOf(bean.getNumber()));
            GlideUtils.getGlideUtils().glideLoadToWealth(bean.getFrom_user().getProfile().getCurrent_wealth_class(),userLevel);
            fromName.setText(bean.getFrom_user().getName());
            toUserName.setText(bean.getTo_user().getName());
            // In the gift case userImg shows the room image, while the lucky case below shows the
            // user's avatar.
            GlideUtils.getGlideUtils().glideLoadToImg(getContext(),bean.getRoomImg(),userImg);
            GlideUtils.getGlideUtils().glideLoadToUrlNormal(bean.getGift().getIcon(),giftImg);
            tv.setText("送给");
        }else if (o instanceof CustomLuckyInRoomBean){
            CustomLuckyInRoomBean bean = (CustomLuckyInRoomBean) o;
            user_id = bean.getUser_info().getId();
            roomName.setText(bean.getRoom_info().getName());
            List<PrizeInfo> prize = bean.getPrize_info();
            // Each prize overwrites the same three views, so with several prizes only the last
            // one's count, name and image stay visible. A null or empty list leaves whatever an
            // earlier setData put there.
            if (prize !=null&&prize.size()>0){
                for (PrizeInfo prizeInfo : prize){
                    giftCount.setText(String.valueOf(prizeInfo.getPrize_count()));
                    toUserName.setText(prizeInfo.getPrize_name());
                    GlideUtils.getGlideUtils().glideLoadToUrlNormal(prizeInfo.getPrize_img(),giftImg);
                }
            }
            GlideUtils.getGlideUtils().glideLoadToWealth(bean.getUser_info().getProfile().getCurrent_wealth_class(),userLevel);
            tv.setText("砸金蛋获得");
            fromName.setText(bean.getUser_info().getName());
            GlideUtils.getGlideUtils().glideLoadToImg(getContext(),bean.getUser_info().getAvatar(),userImg);

        }

    }
    /**
     * Message 2 ends the visible phase by starting the hide animation, and message 1 reports
     * completion. Messages are handled on the looper of the thread that built the view.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    giftCallBack.onSuccess(view);
                    break;
                case 2:
                    endAnimFirst();
                    break;
            }
        };
    };

    @Override
    public void onViewRemoved(View view) {
        super.onViewRemoved(view);
    }

    public void setGiftCallBack(GiftCallBack giftCallBack){
        this.giftCallBack = giftCallBack;
    }
    public void startAnimFirst() {
        Animation mAnimation = android.view.animation.AnimationUtils.loadAnimation(context,
                R.anim.global_gift_show);

        mAnimation.setAnimationListener(firstAnim);
        startAnimation(mAnimation);
    }

    public void endAnimFirst() {
        Animation mAnimation = android.view.animation.AnimationUtils.loadAnimation(context,
                R.anim.global_gift_hidden);
        mAnimation.setAnimationListener(endListener);
        startAnimation(mAnimation);
    }

    private Animation.AnimationListener firstAnim = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animation.setFillAfter(true);
            // Keeps the banner on screen for four seconds before message 2 starts the hide
            // animation.
            handler.sendEmptyMessageDelayed(2,4000);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    private Animation.AnimationListener endListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animation.setFillAfter(true);
            // Completion is reported only after the hide animation has ended.
            handler.sendEmptyMessage(1);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    /**
     * All five ids open the same profile screen, passing user_id under the extra key userId.
     */
    @OnClick({R.id.userImg, R.id.fromName, R.id.userLevel, R.id.tv, R.id.toUserName})
    public void onViewClicked(View view) {
        if (user_id!=0){
            context.startActivity(new Intent(context, UserDetailActivity.class).putExtra("userId",user_id));
        }
    }
}
