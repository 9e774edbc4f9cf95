/*
 * Edits the user's nickname: onCreate shows the name passed in the launching intent, and
 * onViewClicked handles the back, save and clear buttons. Save trims the text and, if anything is
 * left, returns it to the caller as "nickName" with result code 1001 and closes; otherwise it
 * shows a toast and the screen stays open.
 */
package com.belmevex.mould.live.activity.home.user.update;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

/**
 * 修改昵称
 */
public class UpdateNameActivity extends BaseActivity {
    @BindView(R.id.userDetailBack)
    ImageView userDetailBack;
    @BindView(R.id.userDetailSave)
    TextView userDetailSave;
    @BindView(R.id.nickNameEt)
    EditText nickNameEt;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_update_name);
        // Has to run after setContentView, because binding looks up views in the layout that call
        // inflated.
        ButterKnife.bind(this);
        // 昵称
        String name = getIntent().getStringExtra("name");
        nickNameEt.setText(name);
    }

    @OnClick({R.id.userDetailBack, R.id.userDetailSave,R.id.close_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userDetailBack:
                finish();
                break;
            case R.id.userDetailSave:
                // Trimming means input of only spaces, such as "   ", counts as empty and is
                // rejected.
                String nikeName = nickNameEt.getText().toString().trim();
                if (!TextUtils.isEmpty(nikeName)){
                    setResult(1001,new Intent().putExtra("nickName",nikeName));
                    finish();
                }else{
                    MyToastUtil.showMyToast(UpdateNameActivity.this,"请输入要修改的昵称");
                }
                break;
            case  R.id.close_data:
                nickNameEt.setText("");
                break;
        }
    }
}
