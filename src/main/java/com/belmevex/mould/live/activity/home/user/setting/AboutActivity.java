/*
 * Shows the app's name and version on an about screen and opens two agreement pages in
 * WebActivity. onCreate sets the layout, binds the annotated fields and click method, and then
 * fills in the texts. A click on the back button finishes the activity, while each agreement entry
 * starts WebActivity with a title and a page address as extras.
 */
package com.belmevex.mould.live.activity.home.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.room.WebActivity;
import com.belmevex.mould.live.utils.SystemUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topImg)
    ImageView topImg;
    @BindView(R.id.appName)
    TextView appName;
    @BindView(R.id.appVersion)
    TextView appVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout; init relies on the bound fields already being set.
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        // The two strings are joined directly, with no separator between them.
        topText.setText(getResources().getString(R.string.about) + getResources().getString(R.string.app_name));
        appName.setText(getResources().getString(R.string.app_name));
        appVersion.setText(SystemUtils.getVersionName());
    }

    @OnClick({R.id.topBack, R.id.tppAgreement, R.id.tppPrivacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;

            case R.id.tppAgreement:
                // WebActivity receives the page title under "topStr" and the address under "url".
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("topStr", "用户协议")
                        .putExtra("url", "https://www.site.example/pages/protocol/index.html")
                );
                break;

            case R.id.tppPrivacy:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("topStr", "隐私协议")
                        .putExtra("url", "https://www.site.example/pages/private-protocol/index.html")
                );
                break;
        }
    }
}
