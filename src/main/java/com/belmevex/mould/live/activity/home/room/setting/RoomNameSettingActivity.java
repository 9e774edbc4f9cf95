/*
 * Lets the user edit a room name and hands the result back to the activity that started it. The
 * current name arrives in the "name" extra. On save, the trimmed text is returned under the same
 * key with result code 1001, while back closes the screen without a result.
 */
package com.belmevex.mould.live.activity.home.room.setting;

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

//编辑房名
public class RoomNameSettingActivity extends BaseActivity {
    @BindView(R.id.nickNameEt)
    EditText nickNameEt;
    @BindView(R.id.userDetailSave)
    TextView userDetailSave;
    @BindView(R.id.userDetailBack)
    ImageView userDetailBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_room_name);
        ButterKnife.bind(this);
        String name = getIntent().getStringExtra("name");
        // A missing extra gives null, which the EditText shows as empty.
        nickNameEt.setText(name);

    }

    @OnClick({R.id.userDetailBack, R.id.userDetailSave, R.id.closeData})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userDetailBack:
                finish();
                break;
            case R.id.userDetailSave:
                String newName = nickNameEt.getText().toString().trim();
                // Trimming first means whitespace-only input such as "   " counts as empty and
                // shows the toast instead of finishing, while "  Room A " is returned as "Room A".
                if (!TextUtils.isEmpty(newName)) {
                    setResult(1001, new Intent().putExtra("name", newName));
                    finish();
                } else {
                    MyToastUtil.showMyToast(this, getResources().getString(R.string.please_input_room_name));
                }
                break;
            case R.id.closeData:
                // This only clears the field; the screen stays open.
                nickNameEt.setText("");
                break;
        }
    }
}
