package com.belmevex.mould.live.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.common.Common;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/** WeChat's pay answer reaches WXPayEntryActivity, which reports it and refreshes the wallet. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private static final String PHONE = "13800000051";
    private JsonObject session;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        session = AppRun.member(PHONE, "password1", "Alice");
    }

    /** The wallet after a WeChat recharge of the first package (6 yuan, 60 diamonds) was ordered. */
    private Activity orderedWithWechat() throws Exception {
        Activity wallet = AppRun.fromMine(AppRun.signIn(PHONE, "password1"), R.id.userPay);
        TextView diamonds = wallet.findViewById(R.id.myCount);
        AppRun.until(() -> diamonds.getText().length() > 0);
        AppRun.row(wallet.findViewById(R.id.pay_listView), 0).performClick();
        wallet.findViewById(R.id.wxPay).performClick();
        wallet.findViewById(R.id.payBt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
        AppRun.until(() -> AppRun.toast() != null);
        return wallet;
    }

    /** Plays the WeChat app: sends its pay answer to the app's pay entry through the SDK's channel. */
    private Activity wechatAnswers(int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = Common.transaction_id;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        Application app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + Common.APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return AppRun.start(shadowOf(app).getNextStartedActivity());
    }

    private int credit() throws Exception {
        return AppRun.api(session, "GET", "accounts").getAsJsonObject().get("credit_balance").getAsInt();
    }

    @Test
    public void cancelledWechatPaymentIsShownAndNothingIsCredited() throws Exception {
        orderedWithWechat();
        Activity result = wechatAnswers(-2);
        assertEquals("取消支付", ((TextView) result.findViewById(R.id.payStatusTv)).getText().toString());
        assertEquals(0, credit());
    }

    @Test
    public void paidWechatPaymentRaisesTheWalletBalance() throws Exception {
        Activity wallet = orderedWithWechat();
        BackendServer.notifyRecharge(Common.transaction_id);
        Activity result = wechatAnswers(0);
        assertEquals("充值成功", ((TextView) result.findViewById(R.id.payStatusTv)).getText().toString());
        result.findViewById(R.id.close).performClick();
        TextView diamonds = wallet.findViewById(R.id.myCount);
        AppRun.until(() -> diamonds.getText().toString().equals("60"));
        assertEquals(60, credit());
    }
}
