/*
 * Shows the room's full-width action menu from room_more_select_layout and reports label taps to a
 * SelectListener as integer codes. The Builder inflates the layout, looks up sixteen labels, three
 * rows and a divider, and handles every click; build() wraps that layout in a PopupWindow whose
 * dismissal calls cancel(). State setters on the window, including an all-microphone toggle,
 * restyle labels in place through the shared Builder views. setUserIdentity first hides every row
 * and the divider, then shows them by role.
 */
package com.belmevex.mould.live.activity.home.room.room.top;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmevex.mould.live.R;

public class RoomMoreSelectPopupWindow {

    private PopupWindow mPopupWindow;

    /**
     * Kept after build() because the setters work on the Builder's views and context, which are
     * the same views shown in the popup.
     */
    private Builder mBuilder;

    private RoomMoreSelectPopupWindow(Builder mBuilder) {
        this.mBuilder = mBuilder;

        View mView = mBuilder.mPopupLayout;
        // Width fills the parent and height wraps the content; these arguments set the size
        // because the inflated root has no layout params from a parent.
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(mView);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // The non-null, empty background is what lets outside touches and the back key close the
        // popup on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Runs for any dismissal, including dismiss() below, so the listener sees cancel() even
        // right after it handled a confirm code and closed the window.
        mPopupWindow.setOnDismissListener(() -> {
            if (mBuilder.selectListener != null) {
                mBuilder.selectListener.cancel();
            }
        });
        mPopupWindow.update();

    }

    //关闭弹框

    public void dismiss() {
        // Guarded by isShowing, so calling it while the popup is hidden does nothing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    //在指定位置显示
    public void showAtLocation(View view, int gravity, int x, int y) {
        // The anchor view only provides the window token and must already be attached; gravity
        // sets the base position and x, y are offsets from it.
        mPopupWindow.showAtLocation(view, gravity, x, y);
    }


    /**
     * isOpen picks both text and top icon: true gives the open-state label with
     * iv_public_screen_open, false the other label with iv_public_screen. The caller supplies the
     * state; nothing here remembers it.
     */
    public void setNoticeComment(boolean isOpen) {

        String noticeCommet = "关闭公屏";
        if (isOpen) {
            noticeCommet = "开启公屏";
        }

        mBuilder.tvCloseNotice.setText(noticeCommet);

        if (isOpen) {

            mBuilder.tvCloseNotice.setCompoundDrawablesWithIntrinsicBounds(null, mBuilder.context.getResources().getDrawable(R.drawable.iv_public_screen_open), null, null);
        } else {
            mBuilder.tvCloseNotice.setCompoundDrawablesWithIntrinsicBounds(null, mBuilder.context.getResources().getDrawable(R.drawable.iv_public_screen), null, null);
        }

    }

    /**
     * Same scheme for tvCloseRoomAmin: true pairs the open-state label with
     * iv_special_effects_open, false with iv_special_effects.
     */
    public void setGiftSpecial(boolean isOpen) {

        String roomCommet = "关闭礼物特效";
        if (isOpen) {
            roomCommet = "开启礼物特效";
        }

        mBuilder.tvCloseRoomAmin.setText(roomCommet);

        if (isOpen) {

            mBuilder.tvCloseRoomAmin.setCompoundDrawablesWithIntrinsicBounds(null, mBuilder.context.getResources().getDrawable(R.drawable.iv_special_effects_open), null, null);
        } else {
            mBuilder.tvCloseRoomAmin.setCompoundDrawablesWithIntrinsicBounds(null, mBuilder.context.getResources().getDrawable(R.drawable.iv_special_effects), null, null);
        }

    }

    /**
     * isOpen true shows the second label with ic_room_notsel_psd and false the first with
     * ic_room_sel_psd; the click still sends code 2 whichever label is shown.
     */
    public void setRoomLock(boolean isOpen) {

        String roomLock = "房间加密";
        if (isOpen) {
            roomLock = "关闭房间加密";
        }

        mBuilder.tvRoomLock.setText(roomLock);

        if (isOpen) {

            mBuilder.tvRoomLock.setCompoundDrawablesWithIntrinsicBounds(null, mBuilder.context.getResources().getDrawable(R.drawable.ic_room_notsel_psd), null, null);
        } else {
            mBuilder.tvRoomLock.setCompoundDrawablesWithIntrinsicBounds(null, mBuilder.context.getResources().getDrawable(R.drawable.ic_room_sel_psd), null, null);
        }

    }

    /**
     * isOpen true shows the second label with ic_room_stop_micro and false the first with
     * ic_room_open_micro; tvStopMicro's click sends code 13 in both states, so the listener must
     * track which action it means.
     */
    public  void setAllMuteMic(boolean isOpen){

        String muteMic = "全部开麦";
        if(isOpen){
            muteMic = "全部禁麦";
        }

        mBuilder.tvStopMicro.setText(muteMic);

        if(isOpen){
            mBuilder.tvStopMicro.setCompoundDrawablesWithIntrinsicBounds(null, mBuilder.context.getResources().getDrawable(R.drawable.ic_room_stop_micro), null, null);

        }else {
            mBuilder.tvStopMicro.setCompoundDrawablesWithIntrinsicBounds(null, mBuilder.context.getResources().getDrawable(R.drawable.ic_room_open_micro), null, null);

        }

    }


    /**
     * Delegates to the Builder, where the rows and divider live; it only changes visibility, so it
     * can be called before or after showing.
     */
    public void  setUserIdentity(String mIdentity){
        mBuilder.setUserIdentity(mIdentity);
    }


    public static class Builder implements View.OnClickListener {

        private Context context;

        private SelectListener selectListener;

        private View mPopupLayout;

        /**
         * All sixteen labels come from the shared layout; each is given this Builder as its click
         * listener in initEvent.
         */
        private TextView tvRoomName, tvRoomLock, tvAdministrictor, tvBlickName, tvCloseNotice, tvCloseRoomAmin, tvRoomBg, tvGiveOther, tvShareMusic, tvShareRoom, tvCharmClear, tvScreenClear, tvStopMicro,tvRoomRecord,tvRoomDressUp,tvRoomNotice;


        private LinearLayout ll_one,ll_two,ll_three;

        /**
         * Divider shown together with the upper rows for owner and manager, hidden for every other
         * identity.
         */
        private View line;


        public Builder(Context context) {
            this.context = context;

            // Inflated with a null parent, so the attach flag is ignored and the root is returned
            // detached, ready to become the popup's content.
            this.mPopupLayout = LayoutInflater.from(context).inflate(R.layout.room_more_select_layout, null, true);

            tvRoomName = mPopupLayout.findViewById(R.id.tv_room_name);
            tvRoomLock = mPopupLayout.findViewById(R.id.tv_room_lock);
            tvAdministrictor = mPopupLayout.findViewById(R.id.tv_administrctor);
            tvBlickName = mPopupLayout.findViewById(R.id.tv_black_name);
            tvCloseNotice = mPopupLayout.findViewById(R.id.tv_close_notice);
            tvCloseRoomAmin = mPopupLayout.findViewById(R.id.tv_close_room_amin);
            tvRoomBg = mPopupLayout.findViewById(R.id.tv_room_bg);
            tvGiveOther = mPopupLayout.findViewById(R.id.tv_give_other);
            tvShareMusic = mPopupLayout.findViewById(R.id.tv_share_music);
            tvShareRoom = mPopupLayout.findViewById(R.id.tv_share_room);
            tvCharmClear = mPopupLayout.findViewById(R.id.tv_charm_clear);
            tvScreenClear = mPopupLayout.findViewById(R.id.tv_screen_clear);
            tvStopMicro = mPopupLayout.findViewById(R.id.tv_stop_micro);
            tvRoomRecord = mPopupLayout.findViewById(R.id.tv_room_record);
            tvRoomDressUp = mPopupLayout.findViewById(R.id.tv_room_dress_up);
            tvRoomNotice = mPopupLayout.findViewById(R.id.tv_room_notice);

            ll_one = mPopupLayout.findViewById(R.id.ll_one);
            ll_two = mPopupLayout.findViewById(R.id.ll_two);
            ll_three = mPopupLayout.findViewById(R.id.ll_three);

            line = mPopupLayout.findViewById(R.id.line);

            // Must follow the lookups, since it attaches this Builder to each label; a label id
            // missing from the layout would leave a null field and throw here.
            initEvent();

        }

        private void initEvent() {
            tvRoomName.setOnClickListener(this);
            tvRoomLock.setOnClickListener(this);
            tvAdministrictor.setOnClickListener(this);
            tvBlickName.setOnClickListener(this);
            tvCloseNotice.setOnClickListener(this);
            tvCloseRoomAmin.setOnClickListener(this);
            tvRoomBg.setOnClickListener(this);
            tvGiveOther.setOnClickListener(this);
            tvShareMusic.setOnClickListener(this);
            tvShareRoom.setOnClickListener(this);
            tvRoomNotice.setOnClickListener(this);
            tvCharmClear.setOnClickListener(this);
            tvScreenClear.setOnClickListener(this);
            tvStopMicro.setOnClickListener(this);
            tvRoomRecord.setOnClickListener(this);
            tvRoomDressUp.setOnClickListener(this);
        }

        /**
         * Resetting all three rows and the divider to GONE first means each call fully replaces
         * the previous role's layout. owner then shows all four; manager shows ll_one, ll_two and
         * the divider but leaves ll_three hidden; any other value, compared case-sensitively,
         * leaves everything hidden. mIdentity must be non-null, since equals is called on it.
         */
        public void  setUserIdentity(String mIdentity){

            ll_one.setVisibility(View.GONE);
            ll_two.setVisibility(View.GONE);
            ll_three.setVisibility(View.GONE);
            line.setVisibility(View.GONE);



            if(mIdentity.equals("owner")){

                ll_one.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.VISIBLE);
                ll_three.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);


            }else if(mIdentity.equals("manager")){

                ll_one.setVisibility(View.VISIBLE);
                ll_two.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Returns this for chaining; the listener is read at click and dismiss time, so setting it
         * after build() still works.
         */
        public Builder setShareListener(SelectListener listener) {
            this.selectListener = listener;
            return this;
        }

        /**
         * Each call creates a new window around the same inflated layout held by this Builder.
         */
        public RoomMoreSelectPopupWindow build() {
            return new RoomMoreSelectPopupWindow(this);
        }


        /**
         * confirm carries the code picked in onClick; cancel comes from the window's dismiss
         * listener.
         */
        public interface SelectListener {
            void confirm(int which);

            void cancel();
        }

        @Override
        public void onClick(View v) {
            // Sends codes 1 to 8 and 10 to 16; the values follow this switch, not registration
            // order, so tv_room_notice, registered eleventh, sends 16. No branch dismisses the
            // popup, and switching on R.id values compiles only where the ids are constants, as in
            // an application module.
            switch (v.getId()) {
                case R.id.tv_room_name:
                    if (null != selectListener) {
                        selectListener.confirm(1);
                    }
                    break;
                case R.id.tv_room_lock:
                    if (null != selectListener) {
                        selectListener.confirm(2);
                    }
                    break;
                case R.id.tv_administrctor:
                    if (null != selectListener) {
                        selectListener.confirm(3);
                    }
                    break;
                case R.id.tv_black_name:
                    if (null != selectListener) {
                        selectListener.confirm(4);
                    }
                    break;
                case R.id.tv_close_notice:
                    if (null != selectListener) {
                        selectListener.confirm(5);
                    }
                    break;
                case R.id.tv_close_room_amin:
                    if (null != selectListener) {
                        selectListener.confirm(6);
                    }
                    break;
                case R.id.tv_room_bg:
                    if (null != selectListener) {
                        selectListener.confirm(7);
                    }
                    break;
                case R.id.tv_give_other:
                    if (null != selectListener) {
                        selectListener.confirm(8);
                    }
                    break;
                case R.id.tv_share_room:
                    if (null != selectListener) {
                        selectListener.confirm(10);
                    }
                    break;
                case R.id.tv_charm_clear:
                    if (null != selectListener) {
                        selectListener.confirm(11);
                    }
                    break;
                case R.id.tv_screen_clear:
                    if (null != selectListener) {
                        selectListener.confirm(12);
                    }
                    break;
                case R.id.tv_stop_micro:
                    if (null != selectListener) {
                        selectListener.confirm(13);
                    }
                    break;
                case R.id.tv_room_record:
                    if (null != selectListener) {
                        selectListener.confirm(14);
                    }
                    break;
                case R.id.tv_room_dress_up:
                    if (null != selectListener) {
                        selectListener.confirm(15);
                    }
                    break;

                case R.id.tv_room_notice:
                    if (null != selectListener) {
                        selectListener.confirm(16);
                    }
                    break;


            }
        }

    }
}
