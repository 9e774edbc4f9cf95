/*
 * Wraps a PopupWindow around an input bar that the nested Builder builds in code. The Builder owns
 * the EditText, the send button and the listener, and the window reaches them through mBuilder. A
 * caller creates a Builder, sets the listener, calls build and showAtLocation, then showInput.
 * Sending neither clears the text nor closes the window; the caller does that with setClearText
 * and dismiss. On close, the dismiss listener hides the keyboard first and then reports cancel.
 */
package com.belmevex.mould.live.activity.home.room.room.bottom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 房间公屏输入框
 * <p>
 * A bar with a text field and a send button above the keyboard. Send (or the keyboard's send
 * key) with non-blank text calls sendMsgText(text); blank text sends nothing. Every dismissal
 * (outside tap, back key or dismiss()) calls cancel(). setUserName pre-fills "@name ".
 */
public class KeyLayoutPopupWindow {
    private final Builder mBuilder;
    private final PopupWindow mPopupWindow;

    private KeyLayoutPopupWindow(Builder builder) {
        this.mBuilder = builder;
        // The final true makes the window focusable from creation, which the EditText needs to
        // receive keyboard input.
        mPopupWindow = new PopupWindow(builder.mPopupLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A non-null background is what lets outside touches and the back key dismiss a
        // PopupWindow on some Android releases. Transparent keeps it invisible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // INPUT_METHOD_NEEDED lets the popup work with the soft keyboard, and ADJUST_RESIZE
        // resizes the window so the bar sits above the keyboard instead of under it.
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The keyboard is hidden before the listener hears cancel, so cancel runs with the
                // keyboard already dismissed.
                mBuilder.hideInput();
                if (mBuilder.keyLayoutListener != null) {
                    mBuilder.keyLayoutListener.cancel();
                }
            }
        });
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        // Only a window that is showing is closed here; the dismiss listener above then reports
        // cancel.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * 清空输入内容
     */
    public void setClearText() {
        mBuilder.inputEt.setText("");
    }

    /**
     * 预填 "@昵称 "
     */
    public void setUserName(String name) {
        mBuilder.inputEt.setText("@" + name + " ");
        // Moves the cursor to the end, after the trailing space, so typing continues after the
        // mention. For example, a name of "Tom" gives "@Tom " with length 5, and the cursor lands
        // at 5.
        mBuilder.inputEt.setSelection(mBuilder.inputEt.getText().length());
    }

    public String getText() {
        // Returns the raw text, untrimmed, even if it is blank.
        return mBuilder.inputEt.getText().toString();
    }

    /**
     * 弹出软键盘
     */
    public void showInput() {
        mBuilder.showInput();
    }

    public EditText getInputView() {
        return mBuilder.inputEt;
    }

    public static class Builder {
        private final Context context;
        private final View mPopupLayout;
        private final EditText inputEt;
        private final TextView sendTv;
        private KeyLayoutListener keyLayoutListener;

        public Builder(Context context) {
            this.context = context;
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            layout.setPadding(dp(12), dp(8), dp(12), dp(8));

            inputEt = new EditText(context);
            inputEt.setHint("说点什么...");
            inputEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            inputEt.setSingleLine(true);
            // With the single-line setting, this gives the keyboard a send key whose action
            // reaches the editor listener in initEvent.
            inputEt.setImeOptions(EditorInfo.IME_ACTION_SEND);
            GradientDrawable inputBg = new GradientDrawable();
            inputBg.setColor(Color.parseColor("#F2F2F2"));
            inputBg.setCornerRadius(dp(18));
            inputEt.setBackground(inputBg);
            inputEt.setPadding(dp(12), 0, dp(12), 0);
            // Width 0 with weight 1 lets the field take all width left after the 64dp button and
            // its 10dp margin.
            layout.addView(inputEt, new LinearLayout.LayoutParams(0, dp(36), 1f));

            sendTv = new TextView(context);
            sendTv.setText("发送");
            sendTv.setTextColor(Color.WHITE);
            sendTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            sendTv.setGravity(Gravity.CENTER);
            GradientDrawable sendBg = new GradientDrawable();
            sendBg.setColor(Color.parseColor("#9551FF"));
            sendBg.setCornerRadius(dp(18));
            sendTv.setBackground(sendBg);
            LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(dp(64), dp(36));
            sendParams.leftMargin = dp(10);
            layout.addView(sendTv, sendParams);
            mPopupLayout = layout;
            initEvent();
        }

        private void initEvent() {
            sendTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send();
                }
            });
            inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        send();
                        // Returning true consumes the send action; any other action returns false
                        // and keeps the keyboard's default handling.
                        return true;
                    }
                    return false;
                }
            });
        }

        private void send() {
            Editable text = inputEt.getText();
            String msg = text == null ? "" : text.toString();
            // Only the blank test uses the trimmed text; the listener gets msg untrimmed. So "   "
            // is dropped, while " hi " is sent as " hi ".
            if (TextUtils.isEmpty(msg.trim())) {
                return;
            }
            if (keyLayoutListener != null) {
                keyLayoutListener.sendMsgText(msg);
            }
        }

        void showInput() {
            inputEt.requestFocus();
            // Posting runs showSoftInput after the focus request above has been handled on the UI
            // thread, rather than in the same pass.
            inputEt.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(inputEt, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });
        }

        void hideInput() {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Uses the input's window token, so the keyboard opened for this field's window is
                // the one closed.
                imm.hideSoftInputFromWindow(inputEt.getWindowToken(), 0);
            }
        }

        /**
         * The listener is read at send and dismiss time, not copied at build, so setting it after
         * build still takes effect.
         */
        public Builder setKeyLayoutListener(KeyLayoutListener keyLayoutListener) {
            this.keyLayoutListener = keyLayoutListener;
            return this;
        }

        public KeyLayoutPopupWindow build() {
            return new KeyLayoutPopupWindow(this);
        }

        private int dp(float value) {
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        public interface KeyLayoutListener {
            /**
             * 发送
             */
            void sendMsgText(String msgText);

            /**
             * 弹窗关闭
             */
            void cancel();
        }
    }
}
