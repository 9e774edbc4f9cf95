/*
 * Shows a room user's profile card in a full-width popup that dims the host activity while it is
 * open. The Builder inflates the layout, looks up its views once and wires the click handlers;
 * build() wraps the inflated layout in a PopupWindow, and the outer class's setters forward to the
 * Builder, which holds all view and user state. Callers go setUserListener, build, setUserInfo,
 * then setUserRole and setUserRelatipnship, because the click handlers, setFocus and the role
 * checks read the bean and roles those calls store. Clicks only report ids, names or roles to
 * UserListener, and every dismissal restores full alpha and reports cancel.
 */
package com.belmevex.mould.live.activity.home.room.room.bottom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.view.CalcleImageview;

public class UserInfoPopupWindow {

    private PopupWindow mPopupWindow;
    /**
     * Shared with the dismiss listener, which reads userListener from it when the window closes,
     * so a listener set after build() still receives cancel.
     */
    private Builder mBuilder;

    private UserInfoPopupWindow(Builder builder) {
        mBuilder = builder;
        View parent = builder.mPopupLayout;
        // Width spans the parent and height wraps the card; the last argument makes the window
        // focusable from creation, and setFocusable below repeats that.
        mPopupWindow = new PopupWindow(parent, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(parent);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // An empty drawable background goes with setOutsideTouchable so that a touch outside the
        // card closes the window.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Runs on every close, whether from dismiss() or an outside touch, so the host window
        // returns to alpha 1 and cancel is reported on each close.
        mPopupWindow.setOnDismissListener(() -> {
            setBackground(1f);
            if (mBuilder.userListener != null) {
                mBuilder.userListener.cancel();
            }
        });
        mPopupWindow.update();
    }

    public void dismiss() {
        // The host alpha goes back to 1 here and in the dismiss listener, which also covers an
        // outside touch.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            setBackground(1f);
            mPopupWindow.dismiss();
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the host window to half opacity before the popup appears; the dismiss listener
        // brings it back to 1.
        setBackground(0.5f);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        mBuilder.setClear();
    }

    public void setUserInfo(UserBean mUserBean, boolean isSpecial, boolean isNoOnMic) {
        mBuilder.setUserInfo(mUserBean, isSpecial, isNoOnMic);
    }


    public void setUserRole(RoleBean mRoleBean, RoleBean mOtherRoleBean) {
        mBuilder.setUserRole(mRoleBean, mOtherRoleBean);
    }


    public void setUserRelatipnship(String relatipnship) {
        mBuilder.setUserRelatipnship(relatipnship);
    }

    public void setBackground(float alph) {
        mBuilder.backgroundAlpha(alph);
    }

    /**
     * Reads and changes the stored UserBean's follower count, so setUserInfo must have run first.
     */
    public void setFocus(boolean focus) {
        mBuilder.setFocus(focus);
    }

    public void setShowRedPaper(boolean showRedPaper) {
        mBuilder.setShowRedPaper(showRedPaper);
    }

    public void setIsOwner(boolean isOwner) {
        mBuilder.setOwner(isOwner);
    }


    public static class Builder {
        private Context context;
        private View mPopupLayout;

        private RoleBean roleBean;
        private RoleBean otherRoleBean;


        private UserBean userBean;
        private UserListener userListener;


        private TextView userRoomChat;
        private TextView userPrivateChat;
        private TextView userRoomHome;
        private TextView userRoomFocus;
        private TextView roomUserFans;
        private TextView userRoomId;
        private TextView roomUserWealth;
        private TextView roomUserCharm;
        private ImageView roomUserSex;
        private TextView roomUserName;
        private TextView user_line;
        private CalcleImageview roomUserImg;
        private ImageView userinfoClose;
        private View viewChat, viewTopLine;
        private ConstraintLayout topLayout;
        private Drawable topLayoutDefaultBg;
        private LinearLayout bottomLayout;

        private ImageView ivMore;

        private TextView tvSign;


        /**
         * Stays -1 until setUserRelatipnship assigns 0 for not followed, 1 for blacklisted or 2
         * for followed. The value is passed unchanged to user_focus.
         */
        private int currentFocusState = -1;

        /**
         * Not used for layout; only forwarded to user_home and user_focus so the listener can tell
         * the owner case apart.
         */
        private boolean isOwner = false;


        public Builder(Context context) {
            this.context = context;
            mPopupLayout = LayoutInflater.from(context).inflate(R.layout.user_info_layout, null, true);
            userRoomChat = mPopupLayout.findViewById(R.id.userRoomChat);
            userPrivateChat = mPopupLayout.findViewById(R.id.userPrivateChat);
            userRoomHome = mPopupLayout.findViewById(R.id.userRoomHome);
            userRoomFocus = mPopupLayout.findViewById(R.id.userRoomFocus);
            roomUserFans = mPopupLayout.findViewById(R.id.roomUserFans);
            userRoomId = mPopupLayout.findViewById(R.id.userRoomId);
            roomUserWealth = mPopupLayout.findViewById(R.id.roomUserWealth);
            roomUserCharm = mPopupLayout.findViewById(R.id.roomUserCharm);
            roomUserSex = mPopupLayout.findViewById(R.id.roomUserSex);
            roomUserName = mPopupLayout.findViewById(R.id.roomUserName);
            user_line = mPopupLayout.findViewById(R.id.user_line);
            roomUserImg = mPopupLayout.findViewById(R.id.roomUserImg);
            userinfoClose = mPopupLayout.findViewById(R.id.userinfoClose);
            viewChat = mPopupLayout.findViewById(R.id.view_chat);
            viewTopLine = mPopupLayout.findViewById(R.id.view_top_line);
            topLayout = mPopupLayout.findViewById(R.id.top_layout);
            // Captured before any setter runs, so the special and off-mic branches of setUserInfo
            // can put the layout's own background back after a non-special user changed it.
            topLayoutDefaultBg = topLayout.getBackground();
            bottomLayout = mPopupLayout.findViewById(R.id.bottom_layout);

            ivMore = mPopupLayout.findViewById(R.id.iv_user_more);

            tvSign = mPopupLayout.findViewById(R.id.tv_sign);

            initEvent();
        }

        private void initEvent() {
            // Every handler checks both the listener and the bean, so a click before setUserInfo
            // does nothing. Room chat sends the profile's yunxin id, while private chat sends the
            // user's name.
            userRoomChat.setOnClickListener((l) -> {
                if (userListener != null)
                    if (userBean != null)
                        userListener.user_chat(userBean.getProfile().getYunxin_id());

            });
            userPrivateChat.setOnClickListener((l) -> {
                if (userListener != null)
                    if (userBean != null)
                        userListener.privater_chat(userBean.getName());
            });
            userRoomHome.setOnClickListener((l) -> {
                if (userListener != null)
                    if (userBean != null)
                        userListener.user_home(userBean.getId(), isOwner);

            });
            userRoomFocus.setOnClickListener((l) -> {
                if (userListener != null)
                    if (userBean != null)
                        userListener.user_focus(userBean.getId(), currentFocusState, isOwner);
            });
            // Missing roles are sent as empty strings: with no target role the listener receives
            // the own role and "", and with neither it receives "" twice.
            ivMore.setOnClickListener(view -> {
                if (userListener != null) {
                    if (userBean != null) {
                        if (otherRoleBean != null) {
                            userListener.manager(userBean.getId(), roleBean.getRole(), otherRoleBean.getRole());
                        } else {
                            if (roleBean != null) {
                                userListener.manager(userBean.getId(), roleBean.getRole(), "");
                            } else {
                                userListener.manager(userBean.getId(), "", "");
                            }
                        }

                    }
                }
            });
            // Only reports cancel and does not close the window itself, so the card stays open
            // unless the listener calls dismiss().
            userinfoClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userListener != null) {
                        userListener.cancel();
                    }
                }
            });

        }


        public Builder setUserListener(UserListener userListener) {
            this.userListener = userListener;
            return this;
        }



        public UserInfoPopupWindow build() {
            return new UserInfoPopupWindow(this);
        }

        void setUserInfo(UserBean mUserBean, boolean isSpecial, boolean isNoOnMic) {
            this.userBean = mUserBean;
            // A user who is off the mic gets a bare card with only the basic profile fields. This
            // branch and the visible branches never touch user_line, which setUserRole controls,
            // and a later setUserRole call can make ivMore visible again.
            if (isNoOnMic) {
                topLayout.setBackground(topLayoutDefaultBg);
                user_line.setVisibility(View.GONE);
                userRoomChat.setVisibility(View.GONE);
                userPrivateChat.setVisibility(View.GONE);
                ivMore.setVisibility(View.GONE);
                userRoomFocus.setVisibility(View.GONE);
                viewTopLine.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);

            } else {
                if (isSpecial) {
                    topLayout.setBackground(topLayoutDefaultBg);
                    userRoomChat.setVisibility(View.VISIBLE);
                    userPrivateChat.setVisibility(View.VISIBLE);
                    ivMore.setVisibility(View.VISIBLE);
                    userRoomFocus.setVisibility(View.VISIBLE);
                    viewTopLine.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    userRoomChat.setVisibility(View.VISIBLE);
                    userPrivateChat.setVisibility(View.VISIBLE);
                    ivMore.setVisibility(View.VISIBLE);
                    userRoomFocus.setVisibility(View.VISIBLE);
                    viewTopLine.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    // The non-special branch changes the top background; the special and off-mic
                    // branches restore the layout's original one.
                    topLayout.setBackgroundResource(R.drawable.border_user_info_have_bottom_bg);
                }
            }
            // Shows the profile's cute id when it has one, otherwise the numeric user id: a cute
            // id of "A1" gives "ID: A1", and an empty one with user id 42 gives "ID: 42".
            if (EmptyUtils.isNotEmpty(mUserBean.getProfile().getCute_id())) {
                userRoomId.setText("ID: " + mUserBean.getProfile().getCute_id());
            } else {
                userRoomId.setText("ID: " + mUserBean.getId());
            }
            roomUserName.setText(mUserBean.getName());
            // An empty or missing signature is replaced with a fixed placeholder text.
            if (!StringUtil.isEmpty(mUserBean.getSignature())) {
                tvSign.setText(mUserBean.getSignature());
            } else {
                tvSign.setText("暂未设置个性签名");
            }
            roomUserFans.setText("粉丝: " + mUserBean.getFollower_count());
            GlideUtils.getGlideUtils().glideLoadToImg(context, mUserBean.getAvatar(), roomUserImg);
            // Only the exact value "F" selects the girl icon; any other gender string gets the boy
            // icon.
            if (mUserBean.getGender().equals("F")) {
                roomUserSex.setImageResource(R.drawable.icon_model_girl);
            } else {
                roomUserSex.setImageResource(R.drawable.icon_model_boy);
            }
            // Charm and wealth levels are written into their text views through GlideUtils, from
            // the profile's current classes.
            GlideUtils.getGlideUtils().glideLoadToCharm(mUserBean.getProfile().getCurrent_charm_class(), roomUserCharm);
            GlideUtils.getGlideUtils().glideLoadToWealth(mUserBean.getProfile().getCurrent_wealth_class(), roomUserWealth);
        }


        /**
         * Decides whether the management entry (ivMore plus user_line) is shown. Worked cases:
         * owner viewing a manager or member shows it; owner viewing another owner hides it;
         * manager viewing an owner or manager hides it; manager viewing a member shows it; any
         * other own role, or no target role, hides it.
         */
        void setUserRole(RoleBean mRoleBean, RoleBean mOtherRoleBean) {
            Log.e("角色", "roleBean：+" + mRoleBean.getRole());
            Log.e("角色", "otherRoleBean：+" + (mOtherRoleBean == null ? null : mOtherRoleBean.getRole()));
            // Both roles are stored before the visibility checks because the ivMore click handler
            // reads them later to build the manager call.
            this.roleBean = mRoleBean;
            this.otherRoleBean = mOtherRoleBean;
            //自己是房主或管理时，再根据目标身份决定是否显示管理入口
            if (mRoleBean.getRole().equals("owner") || mRoleBean.getRole().equals("manager")) {
                if (EmptyUtils.isEmpty(mOtherRoleBean)) {
                    ivMore.setVisibility(View.GONE);
                    user_line.setVisibility(View.GONE);
                } else {
                    // Reads the field, which holds the same object as mOtherRoleBean after the
                    // assignment above.
                    if (mRoleBean.getRole().equals("manager") && (otherRoleBean.getRole().equals("owner") || otherRoleBean.getRole().equals("manager"))) {
                        ivMore.setVisibility(View.GONE);
                        user_line.setVisibility(View.GONE);
                    } else {
                        if (mRoleBean.getRole().equals("owner") && (otherRoleBean.getRole().equals("owner"))) {
                            ivMore.setVisibility(View.GONE);
                            user_line.setVisibility(View.GONE);
                        } else {
                            ivMore.setVisibility(View.VISIBLE);
                            user_line.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                ivMore.setVisibility(View.GONE);
                user_line.setVisibility(View.GONE);
            }
        }


        void setUserRelatipnship(String relatipnship) {
            // Maps the relationship to the follow button label and state: empty gives 0,
            // "blacklist" gives 1, "following" gives 2.
            if (EmptyUtils.isEmpty(relatipnship)) {
                userRoomFocus.setText("+ 关注");
                currentFocusState = 0;
            } else {
                if (relatipnship.equals("blacklist")) {
                    userRoomFocus.setText("取消黑名单");
                    currentFocusState = 1;
                } else if (relatipnship.equals("following")) {
                    userRoomFocus.setText("已关注");
                    currentFocusState = 2;
                }
            }
        }


        void setOwner(boolean owner) {
            isOwner = owner;
        }

        /**
         * Updates the card locally after a follow change without reloading the user: following at
         * 10 followers shows 11, and unfollowing at 10 shows 9.
         */
        void setFocus(boolean isFocus) {
            if (isFocus) {
                setUserRelatipnship("following");
                userRoomFocus.setText("已关注");
                currentFocusState = 2;
                userBean.setFollower_count(userBean.getFollower_count() + 1);
                roomUserFans.setText("粉丝: " + userBean.getFollower_count());
            } else {
                setUserRelatipnship("");
                userRoomFocus.setText("+ 关注");
                currentFocusState = 0;
                // Stops at zero so the count never goes negative. The fans label then keeps the
                // text it already had.
                if (userBean.getFollower_count() == 0) return;
                userBean.setFollower_count(userBean.getFollower_count() - 1);
                roomUserFans.setText("粉丝: " + userBean.getFollower_count());
            }
        }


        //设置屏幕透明度
        public void backgroundAlpha(float bgAlpha) {
            // The context given to the Builder must be an Activity, or this cast throws
            // ClassCastException the first time the popup is shown or dismissed.
            Activity activity = (Activity) context;
            // Changing alpha on the activity window's own attributes and writing them back dims
            // the entire host screen behind the popup, not just one view.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            activity.getWindow().setAttributes(lp);
        }

        void setClear() {
        }


        void setShowRedPaper(boolean back) {
        }

        /**
         * Receives every user action from the card; ids come from the UserBean stored by
         * setUserInfo.
         */
        public interface UserListener {
            void user_home(int id, boolean ownerState);

            void user_chat(String roomYunxinId);

            void privater_chat(String privateYunxinId);

            /**
             * focusState is currentFocusState at click time: -1 until a relationship has been set,
             * then 0, 1 or 2.
             */
            void user_focus(int id, int focusState, boolean ownerState);

            /**
             * myRole and otherRole are the stored role strings, or empty strings when a role was
             * not given.
             */
            void manager(int id, String myRole, String otherRole);


            void report(int id);

            void user_redPaper(int id);

            void send_gift(int send_id, String name, String avatar);

            void cancel();
        }
    }


}
