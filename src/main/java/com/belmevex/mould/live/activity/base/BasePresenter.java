package com.belmevex.mould.live.activity.base;

/**
 * 描述：Presenter基类
 */
public interface BasePresenter {
}
