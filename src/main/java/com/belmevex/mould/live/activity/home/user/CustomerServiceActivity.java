/*
 * Shows the online customer service screen. onCreate inflates the layout, binds the views and then
 * sets the title in init. The back button is the only tap handled, and it closes the screen.
 */
package com.belmevex.mould.live.activity.home.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;

/**
 * 在线客服
 */
public class CustomerServiceActivity extends BaseActivity {

    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.topImg)
    ImageView topImg;
    @BindView(R.id.map_tv)
    TextView mapTv;
    @BindView(R.id.writing_tv)
    TextView writingTv;
    @BindView(R.id.composing_tv)
    TextView composingTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_customer_service);

        // Binding has to come before init, because init writes to topText.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        //设置标题栏名字
        topText.setText("在线客服");
    }


    @OnClick(R.id.topBack)
    public void onViewClicked(View view) {
        // Only topBack is registered for clicks, so this switch has a single case.
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
        }
    }
}
