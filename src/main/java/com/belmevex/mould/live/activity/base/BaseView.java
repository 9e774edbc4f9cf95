package com.belmevex.mould.live.activity.base;

import android.content.Context;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * 描述：View基类,抽象方法在用的时候实现
 */
public interface BaseView {

    /**
     * 获取Context
     */
    Context getContext();


    <T> AutoDisposeConverter<T> bindAutoDispose();
}
