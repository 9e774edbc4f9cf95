/*
 * Shows the details of one recharge record. onCreate sets the layout, has ButterKnife fill the
 * view fields, then calls init. init reads a serialized PayItemBean from the intent extra
 * "payItemBean" and copies its values into the text views. Both the topBack arrow and the back key
 * close the screen.
 */
package com.belmevex.mould.live.activity.home.user.pay;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.PayItemBean;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;

//充值明细
public class PayDetailActivity extends BaseActivity {

    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.topTip)
    TextView topTip;
    @BindView(R.id.chargeCount)
    TextView chargeCount;
    @BindView(R.id.titile1)
    TextView titile1;
    @BindView(R.id.payMoney)
    TextView payMoney;
    @BindView(R.id.titile2)
    TextView titile2;
    @BindView(R.id.payType)
    TextView payType;
    @BindView(R.id.titile3)
    TextView titile3;
    @BindView(R.id.payTime)
    TextView payTime;
    @BindView(R.id.titile4)
    TextView titile4;
    @BindView(R.id.payID)
    TextView payID;
    @BindView(R.id.titile5)
    TextView titile5;
    @BindView(R.id.payEndMoney)
    TextView payEndMoney;
    @BindView(R.id.line1)
    TextView line1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_detail);
        ButterKnife.bind(this);
        // init must run after ButterKnife.bind, because before that the view fields are still null
        // and the first setText would throw.
        init();
    }

    private void init() {
        PayItemBean payItemBean = (PayItemBean) getIntent().getSerializableExtra("payItemBean");
        topText.setText("充值明细");
        // If the extra is absent, only the title is set and every other field keeps the text from
        // the layout.
        if (EmptyUtils.isNotEmpty(payItemBean)) {
            chargeCount.setText(String.valueOf(payItemBean.getCredit()));
            // The amount is concatenated with the unit 元, so an amount of 30 shows as "30元".
            payMoney.setText(payItemBean.getAmount() + "元");
            payType.setText(payItemBean.getRecharge_channel());
            payTime.setText(BaseUtils.getTime(payItemBean.getCreated_at()));
            payID.setText(payItemBean.getInvoice());
            // String.valueOf turns the remaining credit into text, so a value of 120 shows as
            // "120".
            payEndMoney.setText(String.valueOf(payItemBean.getResidual_credit()));
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The binding class attaches this method to topBack through a debouncing click listener.
     */
    @OnClick(R.id.topBack)
    public void onViewClicked() {
        finish();
    }
}
