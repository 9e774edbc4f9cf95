/*
 * Shows a profile card for a post's author as a full-width sheet and turns its buttons into
 * listener calls. The Builder builds the card view and holds the current post, the follow state
 * and the listener. The window object wraps that view in a focusable PopupWindow and forwards
 * calls to the Builder. The caller shows the card with a post, then, once it knows the viewer's
 * relation to that author, passes it through setUserRelatipnship or setFocus to set the follow
 * button's text and the code sent with the next follow tap. Click handlers read the post and state
 * at tap time, not when they are attached.
 */
package com.belmevex.model.live.activity.find.top;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmevex.mould.live.bean.TopicBean;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.view.CircleImageView;

/**
 * 动态页 用户资料卡
 * <p>
 * showAtLocation(..., topicBean) fills the card from the post's author: avatar, name, gender and
 * signature. Buttons: 举报 -> manager(topicBean), 私聊 -> user_chat(user id), the follow button ->
 * user_focus(user id, state) with state 0 not following, 1 blacklisted, 2 following (-1 before
 * setUserRelatipnship has told it). Every dismissal calls cancel().
 */
public class UserInfoPopupWindow {
    private final Builder mBuilder;
    private final PopupWindow mPopupWindow;

    private UserInfoPopupWindow(Builder builder) {
        this.mBuilder = builder;
        // Full parent width, with the height taken from the card's content.
        mPopupWindow = new PopupWindow(builder.mPopupLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mBuilder.userListener != null) {
                    mBuilder.userListener.cancel();
                }
            }
        });
    }

    /**
     * 显示资料卡
     */
    public void showAtLocation(View parent, int gravity, int x, int y, TopicBean topicBean) {
        // The card is refilled even while showing, so calling this again with another post swaps
        // its content in place instead of opening a second window.
        mBuilder.setTopicBean(topicBean);
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * 关注成功 true / 取消关注成功 false
     */
    public void setFocus(boolean focus) {
        // false maps to the empty relation, so the button goes back to "+ 关注" with state 0, not
        // -1.
        mBuilder.setUserRelatipnship(focus ? "following" : "");
    }

    /**
     * 用户关系: "" 未关注, "following" 已关注, "blacklist" 黑名单
     */
    public void setUserRelatipnship(String relationship) {
        // A value other than the three listed changes neither the text nor the state.
        mBuilder.setUserRelatipnship(relationship);
    }

    public int getFocusState() {
        // -1 until a relation has been set, and again after the card is shown for a different
        // author.
        return mBuilder.currentFocusState;
    }

    public String getFocusText() {
        return mBuilder.focusTv.getText().toString();
    }

    public View getContentView() {
        return mBuilder.mPopupLayout;
    }

    public static class Builder {
        private final Context context;
        private final View mPopupLayout;
        private final CircleImageView avatarIv;
        private final TextView nameTv;
        private final TextView infoTv;
        private final TextView signatureTv;
        private final TextView reportTv;
        private final TextView chatTv;
        private final TextView focusTv;
        private UserListener userListener;
        private TopicBean topicBean;
        /**
         * Kept across showings of the same author; setTopicBean resets it only when the author
         * changes.
         */
        private int currentFocusState = -1;

        public Builder(Context context) {
            this.context = context;
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            float r = dp(16);
            // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the two top corners are rounded, by 16 dp.
            bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
            layout.setBackground(bg);
            layout.setPadding(dp(16), dp(16), dp(16), dp(16));

            reportTv = text("举报", 13, Color.parseColor("#999999"));
            LinearLayout.LayoutParams reportParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // END pushes the report link to the trailing edge while the other rows stay centred by
            // the layout's gravity.
            reportParams.gravity = Gravity.END;
            layout.addView(reportTv, reportParams);

            avatarIv = new CircleImageView(context);
            layout.addView(avatarIv, new LinearLayout.LayoutParams(dp(72), dp(72)));

            nameTv = text("", 17, Color.parseColor("#333333"));
            nameTv.getPaint().setFakeBoldText(true);
            LinearLayout.LayoutParams nameParams = wrap();
            nameParams.topMargin = dp(8);
            layout.addView(nameTv, nameParams);

            infoTv = text("", 12, Color.parseColor("#999999"));
            layout.addView(infoTv, wrap());

            signatureTv = text("", 13, Color.parseColor("#666666"));
            LinearLayout.LayoutParams signParams = wrap();
            signParams.topMargin = dp(8);
            layout.addView(signatureTv, signParams);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            focusTv = button("+ 关注");
            chatTv = button("私聊");
            // Zero width with weight 1 on both buttons splits the row evenly; the 8 dp margins on
            // the facing sides leave a 16 dp gap between them.
            LinearLayout.LayoutParams left = new LinearLayout.LayoutParams(0, dp(40), 1f);
            left.rightMargin = dp(8);
            buttons.addView(focusTv, left);
            LinearLayout.LayoutParams right = new LinearLayout.LayoutParams(0, dp(40), 1f);
            right.leftMargin = dp(8);
            buttons.addView(chatTv, right);
            LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonsParams.topMargin = dp(16);
            layout.addView(buttons, buttonsParams);
            mPopupLayout = layout;
            // Runs last because the handlers are attached to the views assigned above.
            initEvent();
        }

        private void initEvent() {
            reportTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before the first showAtLocation, or after it was given a null post, do
                    // nothing.
                    if (userListener != null && topicBean != null) {
                        userListener.manager(topicBean);
                    }
                }
            });
            chatTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userListener != null && topicBean != null) {
                        userListener.user_chat(topicBean.getUser_id());
                    }
                }
            });
            focusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userListener != null && topicBean != null) {
                        // Sends the state as it stands, which can still be -1 if no relation has
                        // been set for this author.
                        userListener.user_focus(topicBean.getUser_id(), currentFocusState);
                    }
                }
            });
        }

        void setTopicBean(TopicBean topicBean) {
            // Kept so that a change of author can be detected below.
            TopicBean previous = this.topicBean;
            this.topicBean = topicBean;
            if (topicBean == null) {
                // A null post clears the stored post, which turns the buttons off, but leaves the
                // old author's details on screen.
                return;
            }
            // Only a switch to a different user id resets the follow button; with no previous post
            // nothing is reset, and showing the same author again keeps the known relation.
            if (previous != null && !TextUtils.equals(previous.getUser_id(), topicBean.getUser_id())) {
                focusTv.setText("+ 关注");
                currentFocusState = -1;
            }
            GlideUtils.getGlideUtils().glideLoadToImg(context, topicBean.getAvatar(), avatarIv);
            nameTv.setText(topicBean.getName());
            // Anything but "F", including null, is shown as male.
            String gender = "F".equals(topicBean.getGender()) ? "女" : "男";
            infoTv.setText(gender + "  ID: " + topicBean.getUser_id());
            // An empty or null signature shows the placeholder text.
            signatureTv.setText(TextUtils.isEmpty(topicBean.getSignature()) ? "这个人很懒，什么都没留下" : topicBean.getSignature());
        }

        void setUserRelatipnship(String relationship) {
            // TextUtils.isEmpty also treats null as not following, so null gives state 0.
            if (TextUtils.isEmpty(relationship)) {
                focusTv.setText("+ 关注");
                currentFocusState = 0;
            } else if (relationship.equals("blacklist")) {
                focusTv.setText("取消黑名单");
                currentFocusState = 1;
            } else if (relationship.equals("following")) {
                focusTv.setText("已关注");
                currentFocusState = 2;
            }
        }

        public Builder setUserListener(UserListener userListener) {
            this.userListener = userListener;
            return this;
        }

        public UserInfoPopupWindow build() {
            return new UserInfoPopupWindow(this);
        }

        private TextView text(String value, int sp, int color) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        private TextView button(String value) {
            // Both buttons share one look: 15 sp white text on a filled pill whose 20 dp radius is
            // half the 40 dp height the row gives them, so the ends are fully round.
            TextView view = text(value, 15, Color.WHITE);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#9551FF"));
            bg.setCornerRadius(dp(20));
            view.setBackground(bg);
            return view;
        }

        private LinearLayout.LayoutParams wrap() {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        private int dp(float value) {
            // Rounds to the nearest pixel, e.g. dp(16) at density 2.625 is 42.0 + 0.5, truncated
            // to 42.
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        public interface UserListener {
            /**
             * 举报
             */
            void manager(TopicBean topicBean);

            /**
             * 私聊
             */
            void user_chat(String userId);

            /**
             * 关注操作, focus: 0 未关注, 1 黑名单, 2 已关注
             */
            void user_focus(String userId, int focus);

            void cancel();
        }
    }
}
