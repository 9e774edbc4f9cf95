/*
 * Edits the user's signature: onCreate shows the "sign" extra from the launching intent and keeps
 * a character counter of the form n/200 current as the text changes. Save trims the text and, if
 * anything is left, returns it as "signStr" with result code 1002 and closes; otherwise it shows a
 * toast. Back closes without setting a result.
 */
package com.belmevex.mould.live.activity.home.user.update;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
 * 修改签名
 */
public class UpdateSignActivity extends BaseActivity {
    @BindView(R.id.userDetailBack)
    ImageView userDetailBack;
    @BindView(R.id.userDetailSave)
    TextView userDetailSave;
    @BindView(R.id.singEt)
    EditText singEt;
    @BindView(R.id.signNum)
    TextView signNum;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_update_sign);
        ButterKnife.bind(this);
        // 签名
        String sign = getIntent().getStringExtra("sign");
        singEt.setText(sign);
        // Sets the counter once for the initial text, since the watcher is added afterwards and
        // fires only on later edits; a signature of 12 characters shows 12/200.
        signNum.setText(singEt.getText().toString().length() + "/200");
        singEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count includes leading and trailing spaces, which save trims away later.
                if (s.toString().length() > 0) {
                    signNum.setText(s.toString().length() + "/200");
                }else {
                    signNum.setText("0/200");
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
                // Trimmed first, so a signature made only of spaces is rejected.
                String sign = singEt.getText().toString().trim();
                if (!TextUtils.isEmpty(sign)){
                    setResult(1002,new Intent().putExtra("signStr",sign));
                    finish();
                }else{
                    MyToastUtil.showMyToast(UpdateSignActivity.this,"请输入要修改的签名");
                }
                break;
        }
    }
}
