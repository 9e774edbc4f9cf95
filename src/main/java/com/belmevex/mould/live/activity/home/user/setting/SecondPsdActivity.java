/*
 * Shows a screen titled with the second_psd string and closes it when the back button is tapped.
 */
package com.belmevex.mould.live.activity.home.user.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;

public class SecondPsdActivity extends BaseActivity {

    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.phoneTipTv)
    TextView phoneTipTv;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.sendCodeIv)
    TextView sendCodeIv;
    @BindView(R.id.psdEt)
    EditText psdEt;
    @BindView(R.id.sureResetIv)
    TextView sureResetIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_psd);
        // Binding follows setContentView so that the lookups find the inflated views, which init
        // then uses.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        topText.setText(getString(R.string.second_psd));

    }

    /**
     * Only topBack is bound to this handler, so the switch has a single case.
     */
    @OnClick(R.id.topBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;

        }
    }
}
