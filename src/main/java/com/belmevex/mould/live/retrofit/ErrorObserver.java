/*
 * Base RxJava observer whose onError logs the failure and shows a "网络连接失败" toast through two toast
 * helpers; subclasses supply onSubscribe, onNext and onComplete.
 */
package com.belmevex.mould.live.retrofit;

import android.util.Log;

import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.utils.ToastUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.Observer;

public abstract class ErrorObserver<T> implements Observer<T> {

    @Override
    public void onError(Throwable e) {

        Log.e("ErrorObserver","网络连接失败===");
        ToastUtils.ToastShow("网络连接失败");
        MyToastUtil.showMyToast(MyApplication.getInstance().getApplicationContext(),"网络连接失败");

    }
}
