/*
 * Shows a room notice with a title and scrollable content in a popup. The Builder inflates the
 * notice layout and fills it from a RoomNoticeBean via setNoticeBean. build() wraps that layout in
 * a focusable PopupWindow 90 percent of the display wide. The listener's cancel() is called both
 * when the complete icon is clicked and whenever the popup is dismissed.
 */
package com.belmevex.mould.live.activity.home.room.room.top;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.RoomNoticeBean;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;

public class NoticePopupWindow {
    private Builder mBuilder;
	private PopupWindow mPopupWindow;

    private NoticePopupWindow(Builder builder) {
        this.mBuilder = builder;
        final View contentView = builder.mPopupLayout;
        mPopupWindow = new PopupWindow(contentView, (int) (BaseUtils.getDisplayWidth() * 0.90),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setContentView(contentView);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every dismissal reports cancel(), including outside touches and the back key. If the
        // listener dismisses the popup after a click on the complete icon, cancel() runs a second
        // time, so the handler must tolerate repeated calls.
        mPopupWindow.setOnDismissListener(() -> {
            if (mBuilder.noticeListener != null) {
                mBuilder.noticeListener.cancel();
            }
        });
		mPopupWindow.update();
	}

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        // Calling this when the popup was never shown or is already closed does nothing.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
	}

    public void showWindow(View parent, int xoff, int yoff) {
        mPopupWindow.showAsDropDown(parent, xoff, yoff);
    }

	public void setNoticeBean(RoomNoticeBean roomNoticeBean){
        // The content is applied to the Builder's shared views, so it can change while the popup
        // is showing.
        mBuilder.setNoticeBean(roomNoticeBean);
	}

    public static class Builder {
        private NoticeListener noticeListener;
        private View mPopupLayout;
        private Context context;
        private TextView noticeTopText,noticeContentTv;
        private ImageView noticeComplete;

        public Builder(final Context context) {
            this.context = context;
            mPopupLayout = LayoutInflater.from(context).inflate(R.layout.room_notice_layout, null, true);
            noticeTopText = mPopupLayout.findViewById(R.id.noticeTopText);
            noticeContentTv = mPopupLayout.findViewById(R.id.noticeContentTv);
            noticeComplete = mPopupLayout.findViewById(R.id.noticeComplete);
            // Makes the content text scroll inside its view when the notice is longer than the
            // view.
            noticeContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
            initEvent();
        }

        /**
         * Initialize click events
         */
        private void initEvent() {

            // Only reports cancel(); it does not close the popup itself.
            noticeComplete.setOnClickListener(v -> {
                if (noticeListener != null) {
                    noticeListener.cancel();
                }
            });
        }

        /**
         * Despite the name, this sets the NoticeListener used by both the click and the dismiss
         * paths.
         */
        public Builder setShareListener(NoticeListener listener) {
            this.noticeListener = listener;
            return this;
        }

        public NoticePopupWindow build() {
            return new NoticePopupWindow(this);
        }

        public void setNoticeBean(RoomNoticeBean roomNoticeBean) {
            // An empty bean shows the placeholder title and clears the content.
            if (EmptyUtils.isEmpty(roomNoticeBean)) {
                noticeTopText.setText(context.getString(R.string.no_notice_));
                noticeContentTv.setText("");
            } else {
                // When both title and content are empty strings, the placeholder title is shown
                // and the content is cleared. If only one is empty, the notice is shown as is.
                if (roomNoticeBean.getContent().equals("")&&roomNoticeBean.getTitle().equals("")){
                    noticeTopText.setText(context.getString(R.string.no_notice_));
                    noticeContentTv.setText("");
                    return;
                }
                // turn escaped "\n" sequences into real line breaks
                String regex = "\\n";
                noticeContentTv.setText(roomNoticeBean.getContent().replace(regex, "\n"));
                noticeTopText.setText(roomNoticeBean.getTitle());
            }
        }

        public interface NoticeListener {
            void cancel();
        }
    }
}
