/*
 * Shows one withdrawal record that the starting intent passes under the key "withdrawItemBean". It
 * fills the count, cash amount, status, time and invoice views from that record, and the back
 * button finishes the screen.
 */
package com.belmevex.mould.live.activity.home.user.charge;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.WithdrawItemBean;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;

public class ChargeMoneyDetailActivity extends BaseActivity {

  @BindView(R.id.topText)
  TextView topText;
  @BindView(R.id.topTip)
  TextView topTip;
  @BindView(R.id.chargeCount)
  TextView chargeCount;
  @BindView(R.id.payMoney)
  TextView payMoney;
  @BindView(R.id.payType)
  TextView payType;
  @BindView(R.id.payTime)
  TextView payTime;
  @BindView(R.id.payID)
  TextView payID;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_charge_detail);
    // Binding has to follow setContentView so that the views exist, and init runs afterwards
    // because it writes to the bound fields.
    ButterKnife.bind(this);
    init();
  }

  private void init() {
    WithdrawItemBean bean = (WithdrawItemBean) getIntent().getSerializableExtra("withdrawItemBean");
    topText.setText("提现明细");
    // When EmptyUtils judges the extra empty, only the title is set and the detail views keep
    // their layout text.
    if (EmptyUtils.isNotEmpty(bean)) {
      chargeCount.setText(String.valueOf(bean.getAmount()));
      // For example, a cash value of 50 is shown as "50元".
      payMoney.setText(bean.getCash() + "元");
      payType.setText(bean.getStatus());
      payTime.setText(BaseUtils.getTime(bean.getCreated_at()));
      payID.setText(bean.getInvoice());
    }
  }

  @OnClick({R.id.topBack})
  public void onViewClicked() {
    finish();
  }
}
