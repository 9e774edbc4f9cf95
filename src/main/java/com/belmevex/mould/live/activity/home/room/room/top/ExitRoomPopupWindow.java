/*
 * Builds and shows the exit menu popup for a room. The Builder inflates the menu layout, finds its
 * views and wires each text entry's click to the matching ExitListener callback. build() wraps
 * that same layout in a focusable PopupWindow. After building, setGiftSpecial updates the
 * gift-effects entry through the Builder's views. Closing the popup calls setBackground(1), which
 * sets the host Activity window's alpha back to fully opaque.
 */
package com.belmevex.mould.live.activity.home.room.room.top;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.utils.BaseUtils;

public class ExitRoomPopupWindow {
    /**
     * Holds the Builder so that later calls can reach its inflated views and its Activity context.
     */
    private Builder mBuilder;
	private PopupWindow mPopupWindow;

	private ExitRoomPopupWindow(Builder builder) {
        this.mBuilder = builder;
        final View contentView = builder.mPopupLayout;
        // The width is 92 percent of the display, truncated. For example, a 1080 px display gives
        // (int) 993.6 = 993 px.
        mPopupWindow = new PopupWindow(contentView, (int) (BaseUtils.getDisplayWidth() * 0.92),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setContentView(contentView);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
		// Without a background drawable, older PopupWindow versions do not dismiss on outside
		// touches or the back key.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Runs on every dismissal, whatever caused it. It sets the window alpha to 1
				// through the Builder, so the Builder's context must be an Activity.
				setBackground(1);
			}
		});
		mPopupWindow.update();
	}

    public void dismiss() {
        // The guard lets this be called before the popup is shown or after it has closed, without
        // side effects.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

	public void showAtLocation(View parent, int gravity, int x, int y) {
		mPopupWindow.showAtLocation(parent, gravity, x, y);
	}

    /**
     * The flag picks both the label text and the icon for the gift-effects entry. true selects the
     * first label and the open icon, and false selects the second label and the close icon.
     */
    public void setGiftSpecial(boolean effectsOpen) {
	    String label = "\u5f00\u542f\u793c\u7269\u7279\u6548";
	    if(!effectsOpen) label = "\u5173\u95ed\u793c\u7269\u7279\u6548";
	    mBuilder.tvCloseGiftAnim.setText(label);
	    if (effectsOpen){
		    mBuilder.ivCloseGiftAnim.setImageResource(R.drawable.icon_special_effects_open);
	    }else {
		    mBuilder.ivCloseGiftAnim.setImageResource(R.drawable.icon_special_effects_close);
	    }
    }

    /**
     * Creates the views once in its constructor. Both the Builder and the built popup then share
     * them.
     */
    public static class Builder {
        private ExitListener exitListener;
	    private View mPopupLayout;
        private Context context;
		private ImageView ivCloseGiftAnim, ivCloseRoom, ivMinRoom;
		private TextView tvCloseGiftAnim, tvRoomShare, tvRoomCancel, tvCloseRoom, tvMinRoom, tvRoomReport;

		/**
		 * context must be an Activity, because backgroundAlpha casts it.
		 */
		public Builder(final Context context) {
            this.context = context;
            mPopupLayout = LayoutInflater.from(context).inflate(R.layout.exit_room_layout, null, true);
            ivMinRoom = mPopupLayout.findViewById(R.id.iv_min_room);
            ivCloseRoom = mPopupLayout.findViewById(R.id.iv_close_room);
            ivCloseGiftAnim = mPopupLayout.findViewById(R.id.iv_close_gift_anim);
            tvCloseGiftAnim = mPopupLayout.findViewById(R.id.tv_close_gift_anim);
            tvCloseRoom = mPopupLayout.findViewById(R.id.tv_room_close);
            tvMinRoom = mPopupLayout.findViewById(R.id.tv_room_min);
            tvRoomCancel = mPopupLayout.findViewById(R.id.tv_room_cancel);
            tvRoomShare = mPopupLayout.findViewById(R.id.tv_room_share);
		    tvRoomReport = mPopupLayout.findViewById(R.id.tv_room_report);
		    initEvent();
	    }


        /**
         * Initialize click events
         */
	    private void initEvent() {
		    // Each handler reads exitListener at click time. A listener set after the Builder is
		    // created is still used, and with no listener clicks do nothing.
		    tvMinRoom.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
                    if (exitListener != null) {
                        exitListener.minimize();
                    }
			    }
		    });
		    tvCloseRoom.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
                    if (exitListener != null) {
                        exitListener.close();
                    }
			    }
		    });


            tvCloseGiftAnim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (exitListener != null) {
                        exitListener.closeGiftAnim();
                    }
                }
            });
		    tvRoomCancel.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
                    if (exitListener != null) {
                        exitListener.cancel();
                    }
			    }
		    });

		    tvRoomShare.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
                    if (exitListener != null) {
                        exitListener.share();
                    }
			    }
		    });

			tvRoomReport.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (exitListener != null) {
						exitListener.report();
					}
				}
			});
	    }

        /**
         * Despite its name, this sets the ExitListener that receives every menu action. It returns
         * this for chaining.
         */
        public Builder setShareListener(ExitListener listener) {
            this.exitListener = listener;
            return this;
	    }

        /**
         * Each call makes a new popup over the same inflated layout.
         */
        public ExitRoomPopupWindow build() {
            return new ExitRoomPopupWindow(this);
	    }

	    /**
	     * Sets the transparency of the window
	     */
	    public void backgroundAlpha(float bgAlpha) {
		    // Throws ClassCastException if the Builder was given a non-Activity context.
		    Activity activity = (Activity) context;
		    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		    lp.alpha = bgAlpha;
		    activity.getWindow().setAttributes(lp);
	    }

        public interface ExitListener {
            void minimize();

		    void close();

			void closeGiftAnim();
		    void cancel();
		    void share();
			void report();
	    }
    }

    public void setBackground(float alpha) {
        mBuilder.backgroundAlpha(alpha);
    }

	public void showWindow(View parent, int xoff, int yoff) {
        mPopupWindow.showAsDropDown(parent, xoff, yoff);
    }


}
