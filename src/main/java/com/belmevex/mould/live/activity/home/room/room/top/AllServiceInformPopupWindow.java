/*
 * Shows a server-wide notice popup for either a gift sent somewhere on the platform or a
 * lucky-draw prize, and lets the user jump to the room where it happened. One shared instance,
 * built on the application context, is reused; each informPopupWindow call inflates a fresh layout
 * and PopupWindow and fills it from whichever bean matches the type, and the caller then shows it
 * with showAtLocation. The roomId field links the fill step to the click handler, and the listener
 * set through setSelListener receives goLook on a click and cancel on dismissal. informPopupWindow
 * must run before showAtLocation.
 */
package com.belmevex.mould.live.activity.home.room.room.top;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.AllServiceGiftBean;
import com.belmevex.mould.live.bean.BigServiceLuckyBean;
import com.belmevex.mould.live.bean.GiftBean;
import com.belmevex.mould.live.bean.PrizeInfo;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class AllServiceInformPopupWindow {
    private View mPopupLayout;
    private PopupWindow mPopupWindow;

    private TextView tvRoomName,   formUser_name_tv,tv_gift_name, toUser_name_tv, giftNum_tv;
    private ImageView formUser_head_iv, toUser_head_iv, gift_iv,serviceBg, ivGiveOrOpen;
    private ConstraintLayout allService_bg;
    /**
     * Always the application context passed in by getInstance; it is used for inflation, resources
     * and image loading.
     */
    private Context mContext;
    /**
     * Created lazily by getInstance and shared by every caller, so only one listener and one
     * current window exist at a time.
     */
    private static AllServiceInformPopupWindow mSingleInstance = null;
    /**
     * Written by showGlobalGift or showGlobalLucky and read when the background is clicked; it
     * keeps the previous popup's value if the bean given was null.
     */
    private int roomId;
    private SelListener selListener;
    private String mType;

    private AllServiceInformPopupWindow(Context context) {
        this.mContext = context;
    }

    /**
     * The outer check skips the lock once the instance exists, and the second check inside the
     * lock stops two threads that both saw null from each building one.
     */
    public static AllServiceInformPopupWindow getInstance() {

        if (mSingleInstance == null) {
            synchronized (AllServiceInformPopupWindow.class) {
                if (mSingleInstance == null) {

                    mSingleInstance = new AllServiceInformPopupWindow(MyApplication.getInstance().getApplicationContext());
                }
            }
        }
        return mSingleInstance;
    }

    /**
     * Each call drops the references to the previous window and views, so dismiss() afterwards
     * reaches only the newest window; type must not be null, since a switch on a null String
     * throws NullPointerException.
     */
    public void informPopupWindow(String type,AllServiceGiftBean allServiceGiftBean, BigServiceLuckyBean bigServiceLuckyBean) {
        mPopupLayout = LayoutInflater.from(mContext).inflate(R.layout.all_service_inform_layout, null, true);
        // Focusable, with outside touch enabled and a background drawable set, so a touch outside
        // the window dismisses it and fires the dismiss listener below.
        mPopupWindow = new PopupWindow(mPopupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(mPopupLayout);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The listener is read when dismissal happens, so one set after this call still gets
        // cancel; after a background click it is null and no cancel is sent.
        mPopupWindow.setOnDismissListener(() -> {
            if (selListener != null) {
                selListener.cancel();
            }
        });
        mPopupWindow.update();
        formUser_head_iv = mPopupLayout.findViewById(R.id.formUser_head_iv);
        formUser_name_tv = mPopupLayout.findViewById(R.id.formUser_name_tv);
        toUser_head_iv = mPopupLayout.findViewById(R.id.toUser_head_iv);
        toUser_name_tv = mPopupLayout.findViewById(R.id.toUser_name_tv);
        gift_iv = mPopupLayout.findViewById(R.id.gift_iv);
        giftNum_tv = mPopupLayout.findViewById(R.id.giftNum_tv);
        tv_gift_name=mPopupLayout.findViewById(R.id.tv_gift_name);
        tvRoomName=mPopupLayout.findViewById(R.id.tv_room_name);
        serviceBg=mPopupLayout.findViewById(R.id.serviceBg);
        ivGiveOrOpen=mPopupLayout.findViewById(R.id.iv_give_or_open);
        allService_bg = mPopupLayout.findViewById(R.id.allService_bg);
        // The handler is attached before the switch fills the views, but it reads roomId only when
        // clicked, by which time the fill step has set it.
        initEvent();

        // Any type other than "gift" or "lucky" leaves the layout as inflated and roomId unchanged
        // from earlier popups.
        switch (type) {
            case "gift": {

                showGlobalGift(allServiceGiftBean);
                break;
            }
            case "lucky": {

                    showGlobalLucky(bigServiceLuckyBean);

                break;
            }

        }

    }

    private void initEvent() {
        allService_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selListener != null) {

                    Log.e("全服弹窗","去看看id="+roomId);

                    // Clearing the listener after goLook means a later dismissal sends no cancel
                    // and another click does nothing until setSelListener is called again; the
                    // click itself does not close the window.
                    selListener.goLook(roomId);
                }
                selListener = null;

            }
        });
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Needs informPopupWindow to have run first, since mPopupWindow is only built there.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {


        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 全服幸运礼物弹幕信息展示
     */
    private void showGlobalLucky(BigServiceLuckyBean bigServiceLuckyBean) {

        // A null bean returns before any view is filled, leaving the inflated defaults.
        if (bigServiceLuckyBean==null){
            return;
        }
        // Both notice kinds use the same background; the action icon depends on the hammer type,
        // where "diamond" gets the rainbow open image and any other type the plain open image.
        serviceBg.setBackground(mContext.getResources().getDrawable(R.drawable.ic_all_service_lucky_bg));
        //等于钻石锤子
        if (bigServiceLuckyBean.getPrize_info().getHammer_type().equals("diamond")){
            ivGiveOrOpen.setImageResource(R.drawable.ic_all_service_open_rainbow_bg);

        }else {
            ivGiveOrOpen.setImageResource(R.drawable.ic_all_service_open_bg);

        }

        UserBean userBean = bigServiceLuckyBean.getUser_info();
        roomId = bigServiceLuckyBean.getRoom_info().getId();
        GlideUtils.getGlideUtils().glideLoadToImg(mContext, userBean.getAvatar(), formUser_head_iv);
        if (!TextUtils.isEmpty(userBean.getName())) {
            formUser_name_tv.setText(userBean.getName());
        }
        //礼物
        PrizeInfo giftBean = bigServiceLuckyBean.getPrize_info();
        // The prize name set on the receiver label is hidden just below; the visible copy is the
        // one on tv_gift_name.
        toUser_name_tv.setText(giftBean.getPrize_name());

        if (!TextUtils.isEmpty(giftBean.getPrize_img())) {
            GlideUtils.getGlideUtils().glideLoadToImg(mContext, giftBean.getPrize_img(), gift_iv);
        }

        // A prize has no receiver, so the receiver's avatar and name are hidden.
        toUser_name_tv.setVisibility(View.GONE);
        toUser_head_iv.setVisibility(View.GONE);
        tv_gift_name.setText(giftBean.getPrize_name());
        // For example, a prize_count of 3 displays as "x3".
        giftNum_tv.setText("x" + giftBean.getPrize_count());
        // The room name is filled only when room info is present; otherwise the label keeps its
        // inflated text.
        if (bigServiceLuckyBean.getRoom_info()!=null){
            tvRoomName.setText(bigServiceLuckyBean.getRoom_info().getName());
        }





    }

    /**
     * 全服礼物弹幕信息展示
     */
    private void showGlobalGift(AllServiceGiftBean bean) {
        if (bean==null){
            return;
        }
        serviceBg.setBackground(mContext.getResources().getDrawable(R.drawable.ic_all_service_lucky_bg));
        ivGiveOrOpen.setImageResource(R.drawable.ic_all_service_give_bg);
        List<UserBean> to_user = bean.getTo_user();
        UserBean userBean = bean.getFrom_user();
        roomId = bean.getRoom().getId();
        GlideUtils.getGlideUtils().glideLoadToImg(mContext, userBean.getAvatar(), formUser_head_iv);
        if (!TextUtils.isEmpty(userBean.getName())) {
            formUser_name_tv.setText(userBean.getName());
        }

        // 只取集合中的第一条数据
        if (to_user != null && to_user.size() > 0) {
            // Only the first receiver is shown, even when the gift went to several users; a null
            // or empty list leaves the receiver views as inflated.
            UserBean blurLeft = to_user.get(0);
            if (!TextUtils.isEmpty(blurLeft.getAvatar())) {
                GlideUtils.getGlideUtils().glideLoadToImg(mContext, blurLeft.getAvatar(), toUser_head_iv);
            }

            if (!TextUtils.isEmpty(blurLeft.getName())) {
                toUser_name_tv.setText(blurLeft.getName());
            }
        }

        GiftBean giftBean = bean.getGift();
        // Gift image and receiver views are made visible explicitly, matching the receiver data
        // filled just above.
        gift_iv.setVisibility(View.VISIBLE);
        toUser_name_tv.setVisibility(View.VISIBLE);
        toUser_head_iv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(giftBean.getIcon())) {
            GlideUtils.getGlideUtils().glideLoadToUrlNormal(giftBean.getIcon(), gift_iv);
        }
        if (bean.getGift()!=null){

            tv_gift_name.setText(bean.getGift().getName());
        }

        // For example, a number of 10 displays as "x10".
        giftNum_tv.setText("x" + bean.getNumber());
        if (bean.getRoom()!=null){
            tvRoomName.setText(bean.getRoom().getName());
        }

    }

    /**
     * The single instance holds one listener, so setting it replaces that of any earlier popup; it
     * is also cleared after each background click.
     */
    public void setSelListener(SelListener listener) {
        selListener = listener;
    }

    /**
     * goLook receives the room id stored by the fill step; cancel fires when the window is
     * dismissed while a listener is still set.
     */
    public interface SelListener {
        void cancel();


        void goLook(int id);
    }
}
