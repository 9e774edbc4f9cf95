/*
 * Shows a bottom share sheet with two share targets and a cancel entry, and turns each tap into a
 * call on the caller's ShareListener. The Builder inflates the layout and wires the clicks, and
 * build() wraps that view in a full-width, focusable PopupWindow. Tapping an option does not close
 * the popup itself; shareCancel is also called whenever the window is dismissed.
 */
package com.belmevex.mould.live.activity.home.room.room.top;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmevex.mould.live.R;

public class SharePopupWindow {
    private PopupWindow mPopupWindow;
    private SharePopupWindow.Builder mBuilder;

    private SharePopupWindow(SharePopupWindow.Builder builder) {
        mBuilder = builder;
        View contentView = mBuilder.mPopupLayout;
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dismissing by an outside tap or through dismiss() reports shareCancel. A caller that
        // dismisses from the cancel button's shareCancel is therefore called twice.
        mPopupWindow.setOnDismissListener(() -> {
            if (mBuilder.shareListener != null) {
                mBuilder.shareListener.shareCancel();
            }
        });
        // The listener is read when a tap happens, so setShareListener works both before and after
        // build().
        mPopupWindow.update();
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public static class Builder {
        private ShareListener shareListener;
        private View mPopupLayout;
        private TextView share_wx_friend, share_wx_circle, cancel;

        public Builder(Context context) {
            mPopupLayout = LayoutInflater.from(context).inflate(R.layout.share_layout, null, true);
            share_wx_friend = mPopupLayout.findViewById(R.id.share_wx_friend);
            share_wx_circle = mPopupLayout.findViewById(R.id.share_wx_circle);
            cancel = mPopupLayout.findViewById(R.id.cancel);

            initEvent();
        }

        private void initEvent() {
            share_wx_friend.setOnClickListener(v -> {
                if (shareListener != null) {
                    shareListener.shareFriend();
                }
            });

            share_wx_circle.setOnClickListener(v -> {
                if (shareListener != null) {
                    shareListener.shareCircle();
                }
            });

            // Only reports shareCancel and leaves closing the window to the caller.
            cancel.setOnClickListener(v -> {
                if (shareListener != null) {
                    shareListener.shareCancel();
                }
            });
        }

        public interface ShareListener {
            void shareFriend();

            void shareCircle();

            void shareCancel();
        }

        public SharePopupWindow.Builder setShareListener(ShareListener shareListener) {
            this.shareListener = shareListener;
            return this;
        }

        public SharePopupWindow build() {
            return new SharePopupWindow(this);
        }
    }
}
