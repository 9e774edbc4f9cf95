/*
 * Shows the young-model settings screen with a single toggle button whose label and tag mirror the
 * stored "YOUNG_MODEL_SET" flag. Each tap opens YoungModelSetPsdActivity with a mode constant.
 * onResume rereads the flag, so returning from the password screen shows the new state. The click
 * listener reads the tag written there rather than preferences.
 */
package com.belmevex.model.live.activity.home.young;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.utils.PreferencesUtils;

public class YoungModelActivity extends BaseActivity {

    private TextView topText;
    private Button openStateBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_young_model);
        initView();
    }

    private void initView() {
        topText = (TextView)findViewById(R.id.topText);
        openStateBtn = (Button)findViewById(R.id.openStateBtn);
        topText.setText("青少年模式");
        findViewById(R.id.topBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        openStateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is first written in onResume, which runs before any click can arrive.
                // "open" means the mode is off: with no saved password the user must create one
                // (START_INPUT_PSD), otherwise the saved one is checked via CLOSE_INPUT_PSD, which
                // switches the mode on.
                if(openStateBtn.getTag().equals("open")){
                    String psd = PreferencesUtils.getInstance().getPreferenceStr("YOUNG_MODEL_PASSWORD");
                    if(TextUtils.isEmpty(psd)){
                        YoungModelSetPsdActivity.actionStart(YoungModelActivity.this,YoungModelSetPsdActivity.START_INPUT_PSD);
                    }else{
                        YoungModelSetPsdActivity.actionStart(YoungModelActivity.this,YoungModelSetPsdActivity.CLOSE_INPUT_PSD);
                    }
                }else{
                    // Tag "close" means the mode is on; OPEN_INPUT_PSD verifies the saved password
                    // and then clears the flag.
                    YoungModelSetPsdActivity.actionStart(YoungModelActivity.this,YoungModelSetPsdActivity.OPEN_INPUT_PSD);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return, so the button tracks whatever the password
        // screen saved.
        boolean isOpen = PreferencesUtils.getInstance().getPreferenceBoolean("YOUNG_MODEL_SET");
        if(isOpen){
            openStateBtn.setText("关闭青少年模式");
            openStateBtn.setTag("close");
        }else{
            openStateBtn.setText("开启青少年模式");
            openStateBtn.setTag("open");
        }
    }
}
