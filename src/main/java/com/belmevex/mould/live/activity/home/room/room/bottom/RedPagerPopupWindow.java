/*
 * Shows a full-screen popup for sending an amount to another account. The Builder inflates the
 * layout, wires its buttons and holds all form state, and build() wraps that view in a focusable
 * PopupWindow. The give button first looks up the entered recipient id on the server and then
 * shows a TurnGiveDialog with the amount and the recipient's name. Only when that dialog is
 * confirmed does submit() send the recharge request. A successful transfer posts a REFRESH_WALLET
 * event, clears both inputs and calls the GiveListener's cancel(), which the close button and any
 * dismissal of the popup also call.
 */
package com.belmevex.mould.live.activity.home.room.room.bottom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.user.wallet.TurnGiveDialog;
import com.belmevex.mould.live.activity.home.user.wallet.WalletListActivity;
import com.belmevex.mould.live.bean.CheckUserBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class RedPagerPopupWindow {
    private PopupWindow mPopupWindow;
    /**
     * Kept so setUserInfo and the dismiss callback reach the same form fields and listener that
     * the Builder wired.
     */
    private Builder mBuilder;

    /**
     * Private, so instances come only from Builder.build(); the popup fills the parent and is
     * created focusable so its EditTexts can take keyboard input.
     */
    private RedPagerPopupWindow(Builder builder) {
        this.mBuilder = builder;
        //view
        View view = mBuilder.mPopupLayout;
        //宽高
        mPopupWindow = new PopupWindow(view, ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.
                LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setContentView(view);
        //设置外部点击关闭
        mPopupWindow.setOutsideTouchable(true);
        //获取焦点
        mPopupWindow.setFocusable(true);
        //设置动画
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        //设置背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //添加pop窗口关闭事件
        mPopupWindow.setOnDismissListener(() -> {
            // Any dismissal of the popup, such as a touch outside, reports to the listener the
            // same way the close button does; with no listener set nothing is called.
            if(mBuilder.keyLayoutListener != null)
                mBuilder.keyLayoutListener.cancel();
        });
        mPopupWindow.update();

    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        // The isShowing guard makes repeated calls, or a call before showAtLocation, do nothing.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 设置用户ID
     */
    public void setUserInfo(String userId) {
        // Forwards to the Builder, which ignores null or empty ids and otherwise pre-fills the
        // recipient field.
        mBuilder.setUserInfo(userId);
    }

    /**
     * The popup appears only when this runs, so it must follow build().
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Owns the inflated view, the inputs and both network requests; the same Builder instance
     * stays live behind the popup after build().
     */
    public static class Builder {
        private Context context;
        private String userId;
        private View mPopupLayout;
        private EditText inputIdEt, inputNumEt;
        private Button giveBtn;
        private ImageView close;
        private TextView userIdTv, recordTv;
        //回调接口
        private GiveListener keyLayoutListener;
        /**
         * cancel() is the only callback, shared by the close button, popup dismissal and a
         * completed transfer, so an implementation cannot tell these apart.
         */
        public interface GiveListener {
            void cancel();
        }
        /**
         * Set by the last successful lookup; submit() reads the recipient account id from it, so a
         * lookup must succeed before the confirm dialog can call submit().
         */
        private CheckUserBean checkUserBean;
        private TurnGiveDialog mDialog;

        /**
         * 构造方法，加载布局并绑定点击事件
         *
         * @param context
         */
        public Builder(Context context) {
            this.context = context;
            // Inflated with a null parent, so the root's own layout params are ignored and the
            // PopupWindow decides the size.
            mPopupLayout = LayoutInflater.from(context).inflate(R.layout.dialog_red_pager, null, true);
            close = mPopupLayout.findViewById(R.id.close);
            userIdTv = mPopupLayout.findViewById(R.id.userIdTv);
            recordTv = mPopupLayout.findViewById(R.id.recordTv);
            inputIdEt = mPopupLayout.findViewById(R.id.inputIdEt);
            inputNumEt = mPopupLayout.findViewById(R.id.inputNumEt);
            giveBtn = mPopupLayout.findViewById(R.id.giveBtn);
            // Asks for focus and the keyboard on the amount field at construction, before the
            // popup is shown.
            showSoftInputFromWindow(inputNumEt);
            giveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Validation and the lookup happen in checkUser, which also disables this
                    // button until the request ends.
                    checkUser();
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Informs the listener and then clears both inputs; this handler does not
                    // dismiss the popup itself.
                    if(keyLayoutListener != null)
                        keyLayoutListener.cancel();
                    inputIdEt.setText("");
                    inputNumEt.setText("");
                }
            });
            recordTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts WalletListActivity from the Builder's context with the extra "type"
                    // set to 4.
                    context.startActivity(new Intent(context, WalletListActivity.class).putExtra("type", 4));
                }
            });
        }

        //输入框获取焦点并弹出软键盘
        public void showSoftInputFromWindow(EditText editText) {
            // Focusable in touch mode too, otherwise requestFocus fails while the device is in
            // touch mode.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }

        /**
         * Each call makes a new PopupWindow around the same inflated view and fields, so a Builder
         * is meant to be built once.
         */
        public RedPagerPopupWindow build() {
            return new RedPagerPopupWindow(this);
        }

        /**
         * Returns this so it can be chained before build().
         */
        public Builder setGiveListener(GiveListener keyLayoutListener) {
            this.keyLayoutListener = keyLayoutListener;
            return this;
        }

        /**
         * Package-private and reached through RedPagerPopupWindow.setUserInfo; a null or empty id
         * leaves both userId and the field unchanged.
         */
        void setUserInfo(String userId) {
            if(!TextUtils.isEmpty(userId)){
                this.userId = userId;
                inputIdEt.setText(String.valueOf(userId));
            }
        }

        /**
         * Both inputs are trimmed, so a field of only spaces counts as empty; the id is checked
         * first, so with both empty only the id prompt is shown. The amount is only checked for
         * emptiness, not parsed.
         */
        private void checkUser(){
            String inputId = inputIdEt.getText().toString().trim();
            String trunGiveNum = inputNumEt.getText().toString().trim();
            if(TextUtils.isEmpty(inputId)){
               MyToastUtil.showMyToast(context,context.getString(R.string.input_turn_phone)) ;
               return;
            }
            if(TextUtils.isEmpty(trunGiveNum)){
                MyToastUtil.showMyToast(context,context.getString(R.string.input_turn_gold)) ;
                return;
            }
            // The stored access token is read on each request and sent with a "Bearer " prefix.
            String access_token = "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");
            // Disabled to block repeat taps while the lookup runs; doFinally re-enables it on
            // success, error or disposal, on the main thread because it sits after observeOn.
            giveBtn.setEnabled(false);
            APIRequest.getRequestInterface().checkUser(access_token, inputId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> giveBtn.setEnabled(true))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new ErrorObserver<Response<JsonObject>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<JsonObject> response) {
                            // The result is a retrofit Response, so a non-2xx status still arrives
                            // in onNext: body() is null then and errorBody() carries the server's
                            // message.
                            try {
                                //如果不为ok
                                ResponseBody responseError = response.errorBody();
                                JsonObject responseResult = response.body();
                                if (responseResult != null) {
                                    //成功
                                    JsonObject data = responseResult.getAsJsonObject("data");
                                    // Overwrites any earlier lookup; if the body has no "data"
                                    // member, fromJson gets null and returns null, so no dialog
                                    // and no message appear.
                                    checkUserBean = new Gson().fromJson(data, CheckUserBean.class);
                                    if (checkUserBean != null) {
                                        showAskDialog(checkUserBean);
                                    }
                                } else {
                                    if (responseError != null) {
                                        // string() reads the error body and can throw IOException,
                                        // caught below; HttPErrorUtils turns the raw text into the
                                        // message shown.
                                        String exception = HttPErrorUtils.getHttpErrorStr(responseError.string());
                                        MyToastUtil.showMyToast(context, exception);
                                    } else {
                                        //网络连接错误
                                        MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                                    }
                                }
                            } catch (IOException e) {
                                // Only logged; the user sees no message in this case.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failures such as no connection land here rather than in
                            // onNext; the base class handles them first, then a generic retry
                            // message is shown.
                            super.onError(e);
                            MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        //显示转赠确认dialog
        private void showAskDialog(CheckUserBean checkUserBean) {
            //没有目标账户id时不显示
            if (TextUtils.isEmpty(checkUserBean.getTo_account_id())) {
                // Without a target account id submit() would have nothing to send, so the flow
                // stops here with no message.
                return;
            }
            // The amount shown is read from the field again at this moment, not taken from the
            // value checked in checkUser.
            mDialog = new TurnGiveDialog(context, "确认转赠", inputNumEt.getText().toString().trim(), checkUserBean.getName());
            mDialog.show();
            mDialog.setCommListener(new TurnGiveDialog.CommListener() {
                @Override
                public void sure() {
                    // Confirm closes the dialog and then sends the transfer; cancel only closes
                    // it, leaving the popup and its inputs as they were.
                    mDialog.dismiss();
                    submit();
                }

                @Override
                public void cancel() {
                    mDialog.dismiss();
                }
            });
        }

        /**
         * Sends to the account id from the last lookup, with the amount read from the field again,
         * so the value present at confirm time is what goes out.
         */
        private void submit() {
            String access_token = "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");
            String to_id = checkUserBean.getTo_account_id();
            APIRequest.getRequestInterface().agentrecharge(access_token, to_id, inputNumEt.getText().toString().trim())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new ErrorObserver<Response<JsonObject>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<JsonObject> response) {
                            try {
                                //如果不为ok
                                ResponseBody responseError = response.errorBody();
                                JsonObject responseResult = response.body();
                                if (responseResult != null) {
                                    //成功
                                    MyToastUtil.showMyToast(context, "转赠成功");
                                    // Posted on the default EventBus so any subscriber to
                                    // REFRESH_WALLET can reload balances.
                                    MessageEvent messageEvent = new MessageEvent("REFRESH_WALLET", "");
                                    EventBus.getDefault().post(messageEvent);
                                    inputIdEt.setText("");
                                    inputNumEt.setText("");
                                    // The listener is called last, after both inputs have been
                                    // cleared.
                                    if(keyLayoutListener != null)
                                        keyLayoutListener.cancel();
                                } else {
                                    if (responseError != null) {
                                        String exception = HttPErrorUtils.getHttpErrorStr(responseError.string());
                                        MyToastUtil.showMyToast(context, exception);
                                    } else {
                                        //网络连接错误
                                        MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Handled like the lookup: the base class first, then the generic
                            // retry message.
                            MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }



    }
}
