/*
 * Collects a room password from a digit-code input and returns it to the caller. pwd is emptied on
 * every edit and set only when the input reports it is complete, so Save returns either a fully
 * entered code or an empty string under result 1004. The back button returns result 1003 with no
 * data, which the settings screen treats as turning the password off.
 */
package com.belmevex.mould.live.activity.home.room.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jkb.vcedittext.VerificationAction;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;

public class RoomSettingPwdActivity extends BaseActivity {

    @BindView(R.id.userDetailTop)
    TextView userDetailTop;
    @BindView(R.id.room_pwd_code)
    VerificationCodeEditText roomPwdCode;

    private String pwd="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_setting_pwd);
        ButterKnife.bind(this);
        roomPwdCode.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
                // Any edit invalidates a code that was completed earlier, so a partly changed code
                // is never returned.
                pwd = "";
            }

            @Override
            public void onInputCompleted(CharSequence s) {
                // Hides the keyboard and clears focus once the code is full, then keeps the
                // entered text as the result.
                showInput(false);
                pwd = s.toString();
            }
        });
    }

    @OnClick({R.id.userDetailBack, R.id.userDetailSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userDetailBack:
                setResult(1003);
                finish();
                break;
            case R.id.userDetailSave:
                Intent intent = new Intent().putExtra("pwd", pwd);
                setResult(1004,intent);
                finish();
                break;
        }
    }

    /**
     * true toggles the soft keyboard. false hides it for the code field's window and clears the
     * field's focus.
     */
    private void showInput(boolean toggle) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (toggle) {
            //切换键盘
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        }else {
            //隐藏键盘
            imm.hideSoftInputFromWindow(roomPwdCode.getWindowToken(), 0);
            //取消编辑框焦点
            roomPwdCode.clearFocus();

        }

    }
    /**
     * 显示键盘
     *
     * @param editText
     *            输入框
     */
    private void showSoftInputFromWindow(EditText editText) {
        // Focus must be allowed and requested before showSoftInput, which does not open the
        // keyboard for a view that lacks focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }
}
