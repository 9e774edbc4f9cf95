/*
 * Runs the wallet's recharge screen: it loads recharge packages into a three-column grid, lets the
 * user pick one package and a channel (alipay by default, or wechat), and starts a payment after a
 * confirmation dialog. A purchase runs as a chain: payBt leads to showDialog, then showPayChose,
 * then payAccountFirst, which fetches a signed transaction id; postRecharge then creates the
 * order, and the server's pay_type picks a browser intent, a WeChat PayReq, or an Alipay task on a
 * worker thread. Alipay results return through the handler, which reports the outcome with
 * payRestlt. WeChat success arrives as an EventBus message instead. State shared across these
 * steps is chosePayView, aliPay, money and the static Common.transaction_id and Common.APP_ID. The
 * host WalletActivity pushes balances into onAccountBean, and each success path posts
 * REFRESH_WALLET.
 */
package com.belmevex.mould.live.activity.home.user.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseFragment;
import com.belmevex.mould.live.activity.home.room.room.bottom.RedPagerPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.top.CommDialog;
import com.belmevex.mould.live.activity.home.user.wallet.WalletActivity;
import com.belmevex.mould.live.adapter.RechargeListAdapter;
import com.belmevex.mould.live.bean.AccountBean;
import com.belmevex.mould.live.bean.PayGoldMoneyItemBean;
import com.belmevex.mould.live.bean.PayResult;
import com.belmevex.mould.live.bean.UUIDUtils;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.SignUtils;
import com.belmevex.mould.live.utils.UMengEvent;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Registers itself as the host's pay listener in onAttach, so the wallet can hand account data to
 * onAccountBean.
 */
public class PayFragment extends BaseFragment implements View.OnClickListener, WalletActivity.onPayListener {


    private TextView myCount;
    private TextView payBt;
    private TextView selAliPay;
    private TextView selWxPay;
    private TextView turnGiveBt;
    private TextView accountDetailsTv;
    private ImageView wxChose;
    private ImageView aliChose;
    private RecyclerView payListView;
    private RechargeListAdapter adapter;
    private PopupWindow popupWindow;
    private QMUITipDialog tipDialog;
    private ConstraintLayout pay_conss;
    private RedPagerPopupWindow redPagerPopupWindow;
    private CommDialog mDialog;
    private WalletActivity mActivity;
    /**
     * Set from the chosen package's cash in postRecharge and read later by the analytics calls, so
     * it holds the amount of the most recent order started.
     */
    private int money = 0;
    /**
     * Created once in init and shared by reference with the adapter; items are appended in place
     * and the adapter is told to redraw.
     */
    private List<PayGoldMoneyItemBean> payGoldMoneyItemBeans;
    /**
     * Selected channel: true means "alipay", false means "wechat"; onClick toggles it and
     * showPayChose reads it.
     */
    private boolean aliPay = true;
    /**
     * Stays null until a grid item is tapped; payBt refuses to continue while it is null, which is
     * what lets postRecharge dereference it.
     */
    private PayGoldMoneyItemBean chosePayView = null;
    /**
     * Tapping a package marks its position in the adapter for highlighting and remembers the bean
     * for the order.
     */
    private RechargeListAdapter.onClickListener onClickListener = new RechargeListAdapter.onClickListener() {
        @Override
        public void onClick(PayGoldMoneyItemBean bean, int position) {
            adapter.setPostion(position);
            chosePayView = bean;
        }
    };
    /**
     * Tag on messages carrying Alipay results from the worker thread to the handler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Assigned in init from getActivity(), not in onAttach; used to build dialogs, the adapter and
     * the WeChat API.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            // The cast requires the host to be a WalletActivity; registering here lets the host
            // call back into onAccountBean.
            mActivity = (WalletActivity) context;
            mActivity.setOnPayListener(this);
        }
    }

    /**
     * Created during field initialisation on the main thread, so the no-argument Handler binds to
     * the main looper and results are handled where the UI can be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success: tell the server, record the payment with the order amount under
                        // the alipay channel, then ask the wallet to refresh.
                        payRestlt(0);
                        UMengEvent.getUMentEvent().payUmeng(PreferencesUtils.getInstance().getPreferenceStr("USER_ID"), "", String.valueOf(money), "alipay");
                        getMyAccount();
                    } else {
                        // Any other status reports "fail" to the server and shows the SDK's memo
                        // to the user.
                        payRestlt(1);
                        showAlert(getActivity(), "支付失败:" + payResult.getMemo());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    private void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        // Skips the dialog when the fragment is detached or its activity is finishing, so no
        // dialog is attached to a window that is going away; onDismiss may be null.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        new AlertDialog.Builder(ctx).setMessage(info).setPositiveButton("确定", null).setOnDismissListener(onDismiss).show();
    }

    private void showDialog() {
        // Confirm dialog: sure dismisses it and starts the payment through showPayChose; cancel
        // only dismisses it, leaving the selection intact.
        mDialog = new CommDialog(context, "是否购买?");
        mDialog.show();
        mDialog.setCommListener(new CommDialog.CommListener() {
            @Override
            public void sure() {
                mDialog.dismiss();
                showPayChose();
            }

            @Override
            public void cancel() {
                mDialog.dismiss();
            }
        });
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay;
    }

    @Override
    public void onInflateView(View view) {
        // Finds every view, routes their clicks to onClick and sets up a vertical three-column
        // grid before init runs.
        myCount = (TextView) view.findViewById(R.id.myCount);
        payBt = (TextView) view.findViewById(R.id.payBt);
        wxChose = (ImageView) view.findViewById(R.id.wxChose);
        aliChose = (ImageView) view.findViewById(R.id.aliChose);
        payListView = (RecyclerView) view.findViewById(R.id.pay_listView);
        selAliPay = (TextView) view.findViewById(R.id.aliPay);
        selWxPay = (TextView) view.findViewById(R.id.wxPay);
        pay_conss = (ConstraintLayout) view.findViewById(R.id.pay_conss);
        turnGiveBt = (TextView) view.findViewById(R.id.turnGiveBt);
        accountDetailsTv = (TextView) view.findViewById(R.id.accountDetailsTv);
        myCount.setTypeface(MyApplication.getInstance().getTypeface());
        payBt.setOnClickListener(this);
        selAliPay.setOnClickListener(this);
        selWxPay.setOnClickListener(this);
        turnGiveBt.setOnClickListener(this);
        accountDetailsTv.setOnClickListener(this);
        GridLayoutManager manager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
        payListView.setLayoutManager(manager);
        payListView.setHasFixedSize(false);
        // init must come after the views are found, since it attaches the adapter to payListView.
        init();
    }

    private void loadSuccess() {
        // Closes the loading tip only while the host activity is alive; a null tipDialog is
        // ignored.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            if (tipDialog != null) {
                tipDialog.cancel();
            }
        }
    }

    private void getMyAccount() {
        // Posts an event rather than loading anything here; whoever handles REFRESH_WALLET does
        // the reload.
        MessageEvent messageEvent = new MessageEvent("REFRESH_WALLET", "");
        EventBus.getDefault().post(messageEvent);
    }

    private void getRechargeList() {
        // Fetches the packages with the bearer token; the request runs on the io scheduler and
        // callbacks run on the main thread.
        APIRequest.getRequestInterface()
                .getRechargeList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> responseBodyResponse) {
                        // The loading tip closes first, so both success and failure paths end with
                        // it dismissed.
                        loadSuccess();
                        try {
                            ResponseBody errorBody = responseBodyResponse.errorBody();
                            JsonObject jsonObject = responseBodyResponse.body();
                            if (jsonObject != null) {
                                // Each element of data.recharge_list is parsed by Gson and
                                // appended; e.g. a list of three objects adds three beans and one
                                // notifyDataSetChanged redraws the grid.
                                for (JsonElement element : jsonObject.get("data").getAsJsonObject().getAsJsonArray("recharge_list")) {
                                    PayGoldMoneyItemBean bean = new Gson().fromJson(element, PayGoldMoneyItemBean.class);
                                    payGoldMoneyItemBeans.add(bean);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // With no body, the server's error body is turned into a toast;
                                // with neither, a generic network message is shown.
                                if (errorBody != null)
                                    MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                else
                                    MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lets ErrorObserver handle the error first, then closes the loading tip.
                        super.onError(e);
                        loadSuccess();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent messageEvent) {
        String tag = messageEvent.getTag();
        switch (tag) {
            case "WECHAT_PAY_SUCCESS":
                UMengEvent.getUMentEvent().payUmeng(PreferencesUtils.getInstance().getPreferenceStr("USER_ID"), "", String.valueOf(money), "wechat");
                getMyAccount();
                break;
            default:
                break;
        }
    }


    private void dissPopView(PopupWindow popupWindow) {
        // Dismisses only when the popup exists and is on screen, so calling it with no popup is
        // harmless.
        if (EmptyUtils.isNotEmpty(popupWindow) && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void RegisiterEventBus(boolean islisten) {
        // init registers and onDestroy unregisters, so each registration has a matching release.
        if (islisten) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }


    private void init() {
        // Order matters: context is needed by the tip dialog and adapter, the list must exist
        // before the adapter shares it, and the tip is shown before the request so loadSuccess can
        // cancel it.
        context = getActivity();
        payGoldMoneyItemBeans = new ArrayList<>();
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中")
                .create();
        tipDialog.show();
        adapter = new RechargeListAdapter((context), payGoldMoneyItemBeans, onClickListener);
        payListView.setAdapter(adapter);
        getRechargeList();
        RegisiterEventBus(true);
    }

    @Override
    public void onAccountBean(AccountBean accountBean) {
        if (EmptyUtils.isNotEmpty(accountBean)){
            myCount.setText(String.valueOf(accountBean.getCredit_balance()));
        }
    }

    private void showPayChose() {
        // Maps the aliPay flag to the channel string that payAccountFirst passes on, and logs the
        // same string as an analytics event.
        if (aliPay) {
            payAccountFirst("alipay");
            MobclickAgent.onEvent(context, "pay", "alipay");
        } else {
            payAccountFirst("wechat");
            MobclickAgent.onEvent(context, "pay", "wechat");
        }
    }

    private void payAccountFirst(String payType) {
        // Step one of a purchase: closes any popup, shows a progress dialog and asks the server
        // for a transaction id.
        dissPopView(popupWindow);
        ShowProDialog(3, "充值中");
        String remsg = UUIDUtils.generateUUID();
        // TreeMap keeps keys sorted, so the signature input is built in a fixed order: nonce
        // before transaction_type.
        Map<String, String> parms = new TreeMap<>();
        parms.put("transaction_type", "recharge");
        parms.put("nonce", remsg);
        String s = SignUtils.getSignStr(parms);
        // The same nonce and signature built above are sent with the request, so the server can
        // check them against each other.
        APIRequest.getRequestInterface().getPaiId("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), "recharge", remsg, s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errorBody = jsonObjectResponse.errorBody();
                            JsonObject jsonObject = jsonObjectResponse.body();
                            if (jsonObject != null) {
                                // Reads data.transaction_id and passes it, with the channel, to
                                // the order step.
                                String transactionId = jsonObject.get("data").getAsJsonObject().get("transaction_id").getAsString();
                                postRecharge(transactionId, payType);
                            } else {
                                if (errorBody != null)
                                    MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                else
                                    MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Both error and completion close the progress dialog opened in
                        // payAccountFirst.
                        ProDismiss();
                    }

                    @Override
                    public void onComplete() {
                        ProDismiss();
                    }
                });

    }


    private void postRecharge(String transactionId, String payType) {
        // Stores the id in the static Common field because payRestlt reads it later, after the SDK
        // returns.
        Common.transaction_id = transactionId;
        // Requires a selected package; onClick only reaches this path when chosePayView is set.
        money = chosePayView.getCash();
        Map<String, String> params = new TreeMap<>();
        // With sorted keys the signed fields are active_id (if any), amount, recharge_channel,
        // transaction_id; e.g. cash 30 on alipay signs amount=30 and recharge_channel=alipay
        // alongside the id.
        params.put("amount", String.valueOf(money));
        params.put("recharge_channel", payType);
        params.put("transaction_id", transactionId);
        // active_id is signed and sent only when the package carries one.
        if (chosePayView.getActive_id() != null) {
            params.put("active_id", String.valueOf(chosePayView.getActive_id()));
        }
        String s = SignUtils.getSignStr(params);

        // The amount is sent as text, and active_id is passed even when it is null.
        APIRequest.getRequestInterface().postRecharge("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), transactionId, s, money + "", payType, chosePayView.getActive_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errorBody = jsonObjectResponse.errorBody();
                            JsonObject jsonObject = jsonObjectResponse.body();
                            if (jsonObject != null) {
                                // data.pay_type chooses the route: "h5" (any case) opens
                                // data.pay_info as a URI; "app" hands pay_info to the channel's
                                // SDK; any other value does nothing.
                                String payWay = jsonObject.get("data").getAsJsonObject().get("pay_type").getAsString();
                                if ("h5".equalsIgnoreCase(payWay)) {
                                    Uri uri = Uri.parse(jsonObject.get("data").getAsJsonObject().get("pay_info").getAsString());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } else if ("app".equalsIgnoreCase(payWay)) {
                                    if (payType.equals("wechat")) {
                                        // For wechat, pay_info is a JSON object of request fields;
                                        // for alipay it is a single order string.
                                        JsonObject wechatInfo = jsonObject.get("data").getAsJsonObject().get("pay_info").getAsJsonObject();
                                        payAccount(wechatInfo);
                                    } else if (payType.equals("alipay")) {
                                        String aliPayInfo = jsonObject.get("data").getAsJsonObject().get("pay_info").getAsString();
                                        payAliPay(aliPayInfo);
                                    }
                                }
                            } else {
                                if (errorBody != null)
                                    MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                else
                                    MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProDismiss();
                    }

                    @Override
                    public void onComplete() {
                        ProDismiss();
                    }
                });


    }

    @Override
    public void onClick(View v) {
        // turnGiveBt opens the red-packet popup; payBt needs a selected package before asking for
        // confirmation; the two channel buttons flip aliPay and swap the selected and unselected
        // icons.
        switch (v.getId()) {
            case R.id.turnGiveBt:
                showRedPager();
                break;
            case R.id.payBt:
                if (chosePayView == null) {
                    MyToastUtil.showMyToast(getContext(), "请选择需要充值的金额！");
                } else {
                    showDialog();
                }
                break;
            case R.id.aliPay:
                aliPay = true;
                aliChose.setBackgroundResource(R.drawable.icon_pay_select_s);
                wxChose.setBackgroundResource(R.drawable.icon_pay_select_n);
                break;

            case R.id.wxPay:
                aliPay = false;
                aliChose.setBackgroundResource(R.drawable.icon_pay_select_n);
                wxChose.setBackgroundResource(R.drawable.icon_pay_select_s);
                break;
            default:
                break;
        }
    }

    private void showRedPager() {
        // The popup is built once and reused; its cancel callback dismisses it, and it is shown at
        // the top centre of the pay layout.
        if (redPagerPopupWindow == null) {
            redPagerPopupWindow = new RedPagerPopupWindow.Builder(context)
                    .setGiveListener(new RedPagerPopupWindow.Builder.GiveListener() {
                        @Override
                        public void cancel() {
                            redPagerPopupWindow.dismiss();
                        }
                    }).build();
        }
        redPagerPopupWindow.showAtLocation(pay_conss, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * status    支付状态	success/fail
     * transaction_id	交易ID
     */

    private void payRestlt(int result) {
        // Result 0 means "success" and any other value "fail"; status and Common.transaction_id
        // are signed in sorted order, so postRecharge must have run first.
        String payResult;
        if (result == 0) {
            payResult = "success";
        } else {
            payResult = "fail";
        }
        Map<String, String> map = new TreeMap<>();
        map.put("status", payResult);
        map.put("transaction_id", Common.transaction_id);
        String s = SignUtils.getSignStr(map);
        APIRequest.getRequestInterface().postRechargeOk("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), Common.transaction_id, s, payResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        int code = jsonObjectResponse.code();
                        // Any 2xx reply ends quietly; other codes show the server's error body as
                        // a toast.
                        if (code >= 200 && code < 300) {
                            return;
                        }
                        try {
                            MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(jsonObjectResponse.errorBody().string()));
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

    private void payAliPay(String orderInfo) {
        // payV2 blocks until the payment finishes, so it runs on a new thread; its result map is
        // wrapped in a Message tagged SDK_PAY_FLAG and handed to the main-thread handler.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(getActivity());
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onDestroy() {
        // Releases the EventBus registration made in init.
        super.onDestroy();
        RegisiterEventBus(false);
    }


    private void payAccount(JsonObject jsonObject) {
        // The app id from pay_info is kept in the static Common.APP_ID and used to create and
        // register the API.
        Common.APP_ID = jsonObject.get("appid").getAsString();
        IWXAPI api = WXAPIFactory.createWXAPI(context, Common.APP_ID, true);
        api.registerApp(Common.APP_ID);
        boolean isPaySupported = api.isWXAppInstalled();
        // Without the WeChat app installed, a toast is shown and no request is sent.
        if (!isPaySupported) {
            MyToastUtil.showMyToast(getContext(), "没有安装微信,请先安装微信!");
            return;
        }
        // Copies seven fields of pay_info into the PayReq; this fragment learns of success only
        // through the WECHAT_PAY_SUCCESS event.
        PayReq req = new PayReq();
        req.appId = jsonObject.get("appid").getAsString();
        req.nonceStr = jsonObject.get("noncestr").getAsString();
        req.packageValue = jsonObject.get("package").getAsString();
        req.partnerId = jsonObject.get("partnerid").getAsString();
        req.prepayId = jsonObject.get("prepayid").getAsString();
        req.timeStamp = jsonObject.get("timestamp").getAsString();
        req.sign = jsonObject.get("sign").getAsString();
        api.sendReq(req);
    }


}
