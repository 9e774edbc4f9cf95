package com.belmevex.mould.live.interfaceCallback;

/**
 * 弹窗输入文字完成时的回调
 */
public abstract class OnInputListener {

    /**
     * 输入完成
     */
    public abstract void onInputFinished(String inputText);

    /**
     * 输入内容变化的时候，获得当前输入内容
     */
    public void onInputChanged(String inputText) {

    }
}
