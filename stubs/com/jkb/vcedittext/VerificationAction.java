// Stand-in for VerificationCodeEditText (not served): the input's settings and its listener.
package com.jkb.vcedittext;

public interface VerificationAction {

    /**
     * 设置位数
     */
    void setFigures(int figures);

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    interface OnVerificationCodeChangedListener {

        /**
         * 输入内容变化
         */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /**
         * 输满所有位数
         */
        void onInputCompleted(CharSequence s);
    }
}
