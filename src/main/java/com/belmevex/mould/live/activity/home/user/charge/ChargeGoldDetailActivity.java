/*
 * Shows the details of one exchange record passed in the intent as a Serializable under
 * "exchangeItemBean". The title is fixed, and only the count, time, invoice id and remaining
 * points are filled from the record. The back view closes the screen.
 */
package com.belmevex.mould.live.activity.home.user.charge;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.ExchangeItemBean;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;

public class ChargeGoldDetailActivity extends BaseActivity {

    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.chargeCount)
    TextView chargeCount;
    @BindView(R.id.line)
    TextView line;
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
        setContentView(R.layout.activity_charge_gold_detail);
        ButterKnife.bind(this);
        // A missing extra gives null here, and the cast fails if the extra is some other type.
        ExchangeItemBean exchangeItemBean = (ExchangeItemBean) getIntent().getSerializableExtra("exchangeItemBean");
        topText.setText("兑换钻石明细");
        // With no record, the four value views keep whatever text the layout sets.
        if ( EmptyUtils.isNotEmpty(exchangeItemBean) ){
            chargeCount.setText(String.valueOf(exchangeItemBean.getAmount()));
            // The creation time goes through BaseUtils.getTime before it is shown.
            payTime.setText(BaseUtils.getTime(exchangeItemBean.getCreated_at()));
            payID.setText(exchangeItemBean.getInvoice());
            // Numbers are turned into strings because setText(int) would treat them as resource
            // ids.
            payEndMoney.setText(String.valueOf(exchangeItemBean.getResidual_point()));
        }
    }

    /**
     * Back simply closes the screen, with no result returned.
     */
    @OnClick(R.id.topBack)
    public void onViewClicked() {
        finish();
    }
}
