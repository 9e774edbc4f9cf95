/*
 * Lets the user enter feedback text and a contact, shows a live character count, and posts both
 * with the stored access token. onCreate inflates the layout and binds the views, which also
 * routes the submit and back taps to onViewClicked. It then calls init to set the title and the
 * counter. A submit checks both trimmed fields, makes the call on the io scheduler and handles the
 * reply on the main thread. The Disposable captured on subscribe is shared with onDestroy, so a
 * pending request is dropped when the screen is destroyed.
 */
package com.belmevex.mould.live.activity.home.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 意见反馈
 */
public class AdviceFeedbackActivity extends BaseActivity {

    @BindView(R.id.topText)
    TextView topText;
    //反馈内容
    @BindView(R.id.codeEt)
    EditText codeEt;
    //联系方式
    @BindView(R.id.contactWayEt)
    EditText contactWayEt;
    //反馈内容的字数
    @BindView(R.id.inputNumTv)
    TextView inputNumTv;

    /**
     * Set in onSubscribe by each submit. A later submit overwrites it, so only the most recent
     * request is disposed in onDestroy.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_advice_feedback);

        // Must come after setContentView, because binding looks the views up in the inflated
        // layout; init writes to these fields, so it must run after this.
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected void onDestroy() {
        // Still null if the user never submitted, so the check avoids a NullPointerException.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    private void init() {
        //设置标题
        topText.setText(getString(R.string.feedback));

        //反馈内容改变
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw length, spaces included, so typing "hi " shows "3/300". Both
                // branches give "0/300" when the text is empty. The 300 is only display text in
                // this method.
                if (s.toString().length() > 0) {
                    inputNumTv.setText(s.toString().length() + "/300");
                } else {
                    inputNumTv.setText("0/300");
                }
            }
        });
    }


    @OnClick({R.id.submitIv, R.id.topBack})
    public void onViewClicked(View view) {
        // Both bound ids arrive here. Any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.submitIv://提交反馈
                submitCount();
                break;
            case R.id.topBack://返回
                finish();
                break;

        }
    }


    /**
     * 提交意见反馈
     */
    private void submitCount() {
        // Both values are trimmed, so input made only of spaces counts as empty and is rejected
        // below.
        String content = codeEt.getText().toString().trim();
        String account = contactWayEt.getText().toString().trim();

        // Content is checked before contact, so when both are empty only the content prompt is
        // shown.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.ToastShow("请简要描述您所遇到的问题或意见...");
            return;
        }

        if (TextUtils.isEmpty(account)) {
            ToastUtils.ToastShow("请输入联系方式");
            return;
        }

        // The token is read at submit time and sent with "Bearer " in front, together with the
        // content and contact.
        String mToken = PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");

        // subscribeOn runs the request on the io scheduler. observeOn delivers the callbacks on
        // the main thread, where toasts and finish must run.
        APIRequest.getRequestInterface().submitFeedBack("Bearer " + mToken, content, account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        // The screen closes once the server accepts the feedback.
                        if (!response.isSuccessful()) {
                            // A reply outside the 2xx range counts as failure. The screen stays
                            // open with the input kept, so the user can submit again.
                            ToastUtils.ToastShow("提交失败");
                            return;
                        }
                        ToastUtils.ToastShow("提交成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or conversion errors end here rather than in onNext. The screen
                        // stays open.
                        ToastUtils.ToastShow("提交失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
