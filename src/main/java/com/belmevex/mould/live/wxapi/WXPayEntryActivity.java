/*
 * Receives the result of a WeChat payment. onCreate and onNewIntent hand the incoming intent to
 * the IWXAPI, which calls back onResp. For a pay response, onResp first reports success or fail to
 * the recharge endpoint through payRestlt, then shows success, failure or cancellation in the
 * bound views. The status field remembers a success, so that finishAC, reached from back, close or
 * topBack, can post a WECHAT_PAY_SUCCESS event on EventBus before finishing.
 */
package com.belmevex.mould.live.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.SignUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    @BindView(R.id.payStatus)
    ImageView payStatus;//支付状态
    @BindView(R.id.payStatusTv)
    TextView payStatusTv;//支付文案
    @BindView(R.id.close)
    TextView close;//关闭按钮
    private IWXAPI api;
    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    /**
     * Stays 0 until onResp sees errCode 0, then becomes 2; finishAC checks for 2.
     */
    private int status = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // Views are bound before the intent is handled, since onResp writes to them.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Created with Common.APP_ID and reused by onNewIntent.
        api = WXAPIFactory.createWXAPI(this, Common.APP_ID);
        api.handleIntent(intent, this);
        topText.setText("充值结果");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent, which is then dispatched the
        // same way as in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.Loge("onPayFinish, req = " + req.openId);
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.Loge("onPayFinish, errCode = " + resp.errCode);
        // Only pay responses are handled; other types are just logged above. The cast to PayResp
        // relies on this type check.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResp payResp = (PayResp) resp;
            // The server is notified for every errCode and before the UI changes. payRestlt maps 0
            // to success and every other code, including -2 for cancel, to fail.
            payRestlt(payResp.prepayId, resp.errCode);
            // Codes other than 0, -1 and -2 match no case, so the views keep their layout defaults
            // and status stays 0.
            switch (resp.errCode) {
                case 0:
                    status = 2;
                    payStatus.setImageResource(R.drawable.pay_success);
                    payStatusTv.setText("充值成功");
                    close.setBackgroundResource(R.drawable.border_close);
                    break;
                case -1:
                    payStatus.setImageResource(R.drawable.pay_fail);
                    payStatusTv.setText("充值失败");
                    payStatusTv.setTextColor(getResources().getColor(R.color.color_red));
                    close.setBackgroundResource(R.drawable.border_close);
                    break;
                case -2:
                    payStatusTv.setText("取消支付");
                    payStatus.setImageResource(R.drawable.pay_fail);
                    payStatusTv.setTextColor(getResources().getColor(R.color.color_red));
                    close.setBackgroundResource(R.drawable.border_close_fail);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; finishAC is still needed so the
        // success event gets posted.
        super.onBackPressed();
        finishAC();
    }

    private void finishAC() {
        if (status == 2) {
            // Posted only after a successful payment; other outcomes just close.
            MessageEvent event = new MessageEvent<>("WECHAT_PAY_SUCCESS", "WECHAT_PAY_SUCCESS");
            EventBus.getDefault().post(event);
        }
        finish();
    }

    private void payRestlt(String prepayId, int errnoCode) {
        String res = "";
        if (errnoCode == 0) {
            res = "success";
        } else {
            res = "fail";
        }
        // TreeMap keeps its keys sorted, so iterating the map yields status before transaction_id
        // whatever the insertion order.
        Map<String, String> map = new TreeMap<>();
        map.put("status", res);
        // The id comes from the shared Common field, not from the PayResp, so that field has to
        // hold this order's id when the result arrives.
        map.put("transaction_id", Common.transaction_id);
        String sign = SignUtils.getSignStr(map);
        // Sends the Bearer token from preferences, the transaction id, the signature and the
        // result. The request runs on the io scheduler and the observer on the main thread, so the
        // toast below runs on the UI thread.
        APIRequest.getRequestInterface().postRechargeOk("Bearer "
                        + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                Common.transaction_id, sign, res)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            // A 2xx response needs no action; any other code shows the parsed
                            // error body as a toast. errorBody().string() can throw IOException,
                            // which is only printed.
                            if (response.code() >= 200 && response.code() < 300) {

                            } else {
                                MyToastUtil.showMyToast(WXPayEntryActivity.this, HttPErrorUtils.getHttpErrorStr(response.errorBody().string()));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.close, R.id.topBack})
    public void onViewClicked(View view) {
        // Both ids lead to finishAC, so closing from either control posts the success event when
        // status is 2.
        switch (view.getId()) {
            case R.id.close:
            case R.id.topBack:
                finishAC();
                break;
        }
    }
}
