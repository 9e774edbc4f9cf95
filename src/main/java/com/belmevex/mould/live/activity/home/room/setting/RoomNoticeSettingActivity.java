/*
 * Lets the user edit the content of a room notice and returns it to the caller. The incoming
 * "notice" extra is parsed with RoomNoticeUtils, and only its content is placed in the editor,
 * while a text watcher keeps a count label in the form length/300. Saving requires non-blank
 * content and returns it trimmed under "content", with an empty "title" and result code 1008; back
 * closes the screen without a result.
 */
package com.belmevex.mould.live.activity.home.room.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.RoomNoticeUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

//房间公告设置
public class RoomNoticeSettingActivity extends BaseActivity {
    @BindView(R.id.noticeTitleEt)
    EditText noticeTitleEt;
    @BindView(R.id.titleNum)
    TextView titleNum;
    @BindView(R.id.noticeContentEt)
    EditText noticeContentEt;
    @BindView(R.id.contentNum)
    TextView contentNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_notice_setting);
        ButterKnife.bind(this);
        // The watcher is registered before the notice text is filled in, so setting that text
        // already updates the count.
        init();

        updateNotice(getIntent().getStringExtra("notice"));
    }

    private void updateNotice(String noticeJson) {
        if (!EmptyUtils.isEmpty(noticeJson)) {
            noticeContentEt.setText(RoomNoticeUtils.getRoomNoticeBean(noticeJson).getContent());
        }
        // Sets the count even when no notice was given and the watcher never fired, which gives
        // "0/300" on an empty editor.
        contentNum.setText(noticeContentEt.getText().toString().length() + "/" + 300);
    }

    private void init() {
        noticeContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    contentNum.setText(editable.toString().length() + "/" + 300);
                } else {
                    contentNum.setText(0 + "/" + 300);
                }
            }
        });
    }

    @OnClick({R.id.userDetailBack, R.id.userDetailSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userDetailBack:
                finish();
                break;
            case R.id.userDetailSave:
                // Blank or whitespace-only content shows a toast and keeps the screen open.
                if (TextUtils.isEmpty(noticeContentEt.getText().toString().trim())) {
                    MyToastUtil.showMyToast(this, "请输入内容");
                    return;
                }
                setResult(1008, new Intent().putExtra("content", noticeContentEt.getText().toString().trim()).putExtra("title", ""));
                finish();
                break;
        }
    }
}
