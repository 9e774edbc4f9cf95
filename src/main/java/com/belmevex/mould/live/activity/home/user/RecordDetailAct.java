/*
 * Menu screen that leads to the record lists. onCreate inflates the layout, then binds it, which
 * wires six tappable views to onViewClicked. It then sets the status bar text colour and makes the
 * status bar translucent. Back closes the screen; each other tap opens one record screen.
 */
package com.belmevex.mould.live.activity.home.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.user.historyRecord.ReceiveGiftRecordAct;
import com.belmevex.mould.live.activity.home.user.pay.PayListActivity;
import com.belmevex.mould.live.activity.home.user.wallet.CashRecordAct;
import com.belmevex.mould.live.activity.home.user.wallet.ExchangeRecordAct;
import com.belmevex.mould.live.utils.StatusBarUtil;

public class RecordDetailAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        // Binding must follow setContentView, since the click targets are looked up in that
        // layout.
        ButterKnife.bind(this);
        changeStatusBarTextColor(false);
        StatusBarUtil.setTranslucentStatus(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_withdrawal_record, R.id.tv_send_gift_record, R.id.tv_receive_gift_record, R.id.tv_exchange_reocrd, R.id.tv_recharge_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_withdrawal_record://提现记录
                // Some screens are opened with a plain Intent, others through their own
                // actionStart helpers.
                startActivity(new Intent(this, CashRecordAct.class));
                break;
            case R.id.tv_send_gift_record://送出礼物
                // The same gift record screen serves both directions; only the "send" or "receive"
                // string passed to actionStart differs.
                ReceiveGiftRecordAct.actionStart(this, "send");
                break;
            case R.id.tv_receive_gift_record://收到礼物
                ReceiveGiftRecordAct.actionStart(this, "receive");
                break;
            case R.id.tv_exchange_reocrd://兑换记录
                startActivity(new Intent(this, ExchangeRecordAct.class));
                break;
            case R.id.tv_recharge_record://充值记录
                PayListActivity.actionStart(this);
                break;
        }
    }
}
