package com.belmevex.mould.live.activity.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 描述：所有 Activity 的基类
 * 提供加载框 ShowProDialog / ProDismiss（与 BaseFragment 相同）和状态栏文字颜色切换。
 * Subclasses set their own content view in onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private PromptDialog mPromptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 显示加载框
     *
     * @param type 1成功 2错误 3加载中
     * @param msg  提示文字
     */
    public void ShowProDialog(int type, String msg) {
        // Created on first use and then reused for this activity.
        if (mPromptDialog == null) {
            mPromptDialog = new PromptDialog(this);
            // 设置自定义属性
            mPromptDialog.setViewAnimDuration(100L);
        }
        // Any type other than 1, 2 or 3 shows nothing, though the dialog is still created.
        switch (type) {
            case 1:
                mPromptDialog.showSuccess(msg);
                break;
            case 2:
                mPromptDialog.showError(msg);
                break;
            case 3:
                mPromptDialog.showLoading(msg);
                break;
        }
    }

    /**
     * 关闭loading
     */
    public void ProDismiss() {
        // Does nothing if ShowProDialog was never called.
        if (mPromptDialog != null) {
            mPromptDialog.dismiss();
        }
    }

    /**
     * 状态栏文字颜色
     *
     * @param isBlack true 深色文字（浅色背景），false 浅色文字（深色背景）
     */
    public void changeStatusBarTextColor(boolean isBlack) {
        View decorView = getWindow().getDecorView();
        int vis = decorView.getSystemUiVisibility();
        if (isBlack) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing would leak this activity's window.
        if (mPromptDialog != null) {
            mPromptDialog.dismissImmediately();
            mPromptDialog = null;
        }
        super.onDestroy();
    }
}
