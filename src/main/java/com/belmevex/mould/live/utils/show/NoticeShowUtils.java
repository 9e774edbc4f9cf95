/*
 * Builds a popup for reading and editing a room notice: the constructor inflates the layout and
 * wires the close and publish buttons, setNoticeData fills the fields, setManager decides whether
 * they can be edited, and the show methods display it. Publishing reads both fields back, treats
 * the placeholder texts that setNoticeData writes for empty input as no value, and hands title and
 * content to the registered callback.
 */
package com.belmevex.mould.live.utils.show;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmevex.mould.live.R;

/**
 * 通知编辑类
 **/
public class NoticeShowUtils {

    private PopupWindow popupWindow;
    private EditText noticeTitleTv;
    private TextView edtContent;
    private ImageView noticeClose;
    private TextView tvPublish;
    private ChangeNoticeCallback callback;
    private Context context;
    /**
     * Last title and content to publish; they start empty and change only through setNoticeData
     * with non-empty input or a publish whose field text is not a placeholder, so a placeholder on
     * screen sends whatever is kept here.
     */
    private String title = "";
    private String content = "";
    private TextView noticeBg;

    public NoticeShowUtils(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_notice, null);
        // Full width, with height sized to the layout; the transparent background plus
        // outside-touchable lets a tap outside dismiss it, and focusable lets the title field take
        // keyboard input.
        popupWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(inflate);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setFocusable(true);
        noticeTitleTv = inflate.findViewById(R.id.noticeTitleTv);
        edtContent = inflate.findViewById(R.id.edtContent);
        noticeClose = inflate.findViewById(R.id.noticeClose);
        tvPublish = inflate.findViewById(R.id.tv_publish);
        noticeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is read or sent until a callback is registered through
                // setCallbackListener.
                if (callback != null) {
                    // Both placeholder titles are skipped; after setNoticeData(null, null) the
                    // field shows the room placeholder and title stays "", so publish sends an
                    // empty title unless the user typed another one.
                    if (!noticeTitleTv.getText().toString().trim().equals("公告标题")
                            && !noticeTitleTv.getText().toString().trim().equals("房间公告")) {
                        title = noticeTitleTv.getText().toString().trim();
                    }
                    // Same rule for the content: the no_notice string that setNoticeData writes
                    // for empty text is never copied into content.
                    if (!edtContent.getText().toString().trim().equals(context.getString(R.string.no_notice))) {
                        content = edtContent.getText().toString().trim();
                    }
                    callback.publish(title, content);
                }
            }
        });


    }

    /**
     * 弹出软键盘
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Focus is requested first because the input method shows the keyboard only for a focused
        // view.
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }


    public void setCallbackListener(ChangeNoticeCallback callback) {
        this.callback = callback;
    }

    /**
     * Non-managers get read-only fields and no publish button, so they can read the notice but
     * never publish.
     */
    public void setManager(boolean isManager) {
        noticeTitleTv.setEnabled(isManager);
        edtContent.setEnabled(isManager);
        tvPublish.setVisibility(isManager ? View.VISIBLE : View.GONE);
    }


    public void closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public void setNoticeData(String title, String des) {
        if (TextUtils.isEmpty(title)) {
            noticeTitleTv.setText("房间公告");
        } else {
            noticeTitleTv.setText(title);
            this.title = title;
        }
        if (TextUtils.isEmpty(des)) {
            edtContent.setText(context.getString(R.string.no_notice));
        } else {
            edtContent.setText(des);
            this.content = des;
        }
    }

    public void showPopupWindow(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void showAtLocation(View anchor, int gravity, int x, int y) {
        popupWindow.showAtLocation(anchor, gravity, x, y);
    }

    public interface ChangeNoticeCallback {
        void publish(String title, String content);
    }

}
