/*
 * Drives the user settings screen: ButterKnife binds the views, then init fills the title, the
 * cache size and the login-password row label. That label depends on whether the USER_SET_PSD
 * preference is empty. One click handler sends each row to its screen, clears the cache and
 * refreshes the size, or asks for confirmation before logout. Confirming logout posts an EXITLOGIN
 * MessageEvent on the default EventBus and closes the screen. Setting a first login password is
 * started for a result, and onActivityResult updates the row label when that screen returns.
 */
package com.belmevex.mould.live.activity.home.user.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.room.WebActivity;
import com.belmevex.mould.live.activity.home.room.room.top.UpdateAppPopupWindow;
import com.belmevex.mould.live.activity.home.user.wallet.SetPsdActivity;
import com.belmevex.mould.live.bean.AppUpdateBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.CommUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.SystemUtils;
import com.belmevex.mould.live.utils.appupdate.config.UpdateConfiguration;
import com.belmevex.mould.live.utils.appupdate.manager.DownloadManager;
import com.belmevex.mould.live.utils.otherUtils.DataCleanManager;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.topText)
    TextView topText;
    /**
     * Its text tells whether a login password exists; init and onActivityResult both rewrite it.
     */
    @BindView(R.id.set_updatePsd_tv)
    TextView setUpdatePsdTv;
    /**
     * Filled by initCacheSize on creation and again after the cache is cleared.
     */
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    private UpdateAppPopupWindow mDialog;
    /**
     * Holds the USER_SET_PSD value read in init; the click handler reads the preference again
     * instead of this field, so a password stored after init is still seen.
     */
    private String loginPsd;
    // 服务器下载地址
    private String url = "http://download.example/h5/com.yuexiang.mould.live_3.1.0_2020-08-11-18-17.apk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout, and must come before init, which writes to the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        topText.setText(getResources().getString(R.string.setting));
        initCacheSize();

        loginPsd = PreferencesUtils.getInstance().getPreferenceStr("USER_SET_PSD");
        // An empty or missing stored value means no login password yet, so the row offers to set
        // one ('设置登录密码'); otherwise it offers to change it ('修改登录密码').
        setUpdatePsdTv.setText(TextUtils.isEmpty(loginPsd) ? "设置登录密码" : "修改登录密码");
    }


    /**
     * Shows the size that DataCleanManager reports; any exception is only printed, and the
     * previous text stays in place.
     */
    private void initCacheSize() {
        try {
            tvCacheSize.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves all nine listed ids; the generated binding class attaches it through
     * debouncing listeners and branches happen on the clicked view's id.
     */
    @OnClick({R.id.aboutUsTv, R.id.ll_clear_cache, R.id.secondPsdTv, R.id.set_updatePsd_tv, R.id.set_blacklist_tv, R.id.topBack, R.id.updateTv, R.id.userExitLogin, R.id.set_bingPhone_tv})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.set_bingPhone_tv://换绑手机号
                startActivity(new Intent(SettingActivity.this, UpdatePhoneActivity.class));
                break;
            case R.id.ll_clear_cache:
                //清除缓存
                DataCleanManager.clearAllCache(SettingActivity.this);
                // Recomputing right after clearing shows the new, reduced size instead of the
                // stale one.
                initCacheSize();
                break;
            case R.id.set_blacklist_tv://黑名单
                BlackListAct.actionStart(this);
                break;
            case R.id.aboutUsTv://关于我们
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            case R.id.secondPsdTv://二级密码
                // The type extra puts SetPsdActivity into its second-level password mode.
                startActivity(new Intent(SettingActivity.this, SetPsdActivity.class).putExtra("type", SetPsdActivity.SECOND_PSD));
                break;

            case R.id.set_updatePsd_tv://登录密码
                // With no stored password, the set flow starts for a result with request code 1001
                // and psdType 'set_login_psd', so the label can change on return; an existing
                // password goes to the change flow via actionStart with 'update_login_psd' and no
                // result is awaited.
                if (TextUtils.isEmpty(PreferencesUtils.getInstance().getPreferenceStr("USER_SET_PSD"))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("psdType", "set_login_psd");
                    intent = new Intent(SettingActivity.this, UpdatePwdActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1001);
                } else {
                    UpdatePwdActivity.actionStart(SettingActivity.this, "update_login_psd");
                }
                break;

            case R.id.topBack://返回
                finish();
                break;
            case R.id.updateTv://更新
                // The update row only shows the '已是最新版本' (already up to date) toast and contacts
                // no server.
                MyToastUtil.showMyToast(SettingActivity.this, "已是最新版本");
                break;
            case R.id.userExitLogin://退出登录
                showEXITLogin();
                break;

        }
    }

    private void startUpdate() {
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //设置按钮的文字颜色
                .setDialogButtonTextColor(Color.WHITE)
                //设置是否显示通知栏进度
                .setShowNotification(true)
                //设置是否提示后台下载toast
                .setShowBgdToast(false)
                //设置强制更新
                .setForcedUpgrade(false);
        DownloadManager.getInstance(this)
                .setApkName("model.apk")
                .setApkUrl(url)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .setApkVersionCode(3)
                .setApkVersionName("3.1.0")
                .setApkDescription("更新")
                .download();
    }

    private void showEXITLogin() {
        // Builds a confirmation dialog from the show_exit_login layout, with its container sized
        // to 80% of display width and 50% of height; for example, a 1080×2340 display gives
        // 864×1170 pixels.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = builder.create();
        View view = View.inflate(SettingActivity.this, R.layout.show_exit_login, null);
        // Zero spacing on all four sides lets the custom layout fill the dialog.
        alertDialog.setView(view, 0, 0, 0, 0);
        ConstraintLayout conss = view.findViewById(R.id.conss);
        conss.setLayoutParams(new ViewGroup.LayoutParams((int) (BaseUtils.getDisplayWidth() * 0.8), (int) (BaseUtils.getDisplayHeight() * 0.5)));
        TextView pwdEnter = view.findViewById(R.id.pwdEnter);
        TextView pwdCancel = view.findViewById(R.id.pwdCancel);
        // Confirm dismisses the dialog first, then posts EXITLOGIN for whichever subscribers
        // handle logout, then closes this screen; cancel only dismisses.
        pwdEnter.setOnClickListener(v -> {
            alertDialog.dismiss();
            MessageEvent event = new MessageEvent("EXITLOGIN", "EXITLOGIN");
            EventBus.getDefault().post(event);
            SettingActivity.this.finish();
        });
        pwdCancel.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }

    /**
     * 查询app版本是否有更新
     */
    private void updateApp() {
        String appVersionName = SystemUtils.getVersionName();
        String appInfoas = getApplication().getPackageName();
        Observable<Response<JsonObject>> request = APIRequest.getRequestInterface().checkForUpdate("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                "pugongying",
                appVersionName,
                appInfoas, "Android");
        request.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody erroBody = jsonObjectResponse.errorBody();
                            JsonObject response = jsonObjectResponse.body();
                            String msg;
                            if (response != null) {
                                JsonObject data = response.getAsJsonObject("data");
                                Gson gson = new Gson();
                                AppUpdateBean appUpdateBean = gson.fromJson(data, AppUpdateBean.class);
                                if (appUpdateBean.isNew_version()) {
                                    if (!TextUtils.isEmpty(appUpdateBean.getLatest_version())) {

                                        String appVersionName = SystemUtils.getVersionName();
                                        int num = CommUtils.compareVersion(appVersionName, appUpdateBean.getLatest_version(), 2);
                                        Log.e("UserFragment", "num==" + num);
                                        if (num <= -1) {//强制升级
                                            showAppUpdateDialog(appUpdateBean, true);
                                        } else if (num == 0) {//不强制升级
                                            int patchComparison = CommUtils.compareVersion(appVersionName, appUpdateBean.getLatest_version(), 3);
                                            if (patchComparison <= -1) {
                                                showAppUpdateDialog(appUpdateBean, false);
                                            } else {
                                                MyToastUtil.showMyToast(SettingActivity.this, "已是最新版本");
                                            }
                                        }

                                    }
                                } else {
                                    MyToastUtil.showMyToast(SettingActivity.this, "已是最新版本");
                                }

                            } else {
                                if (erroBody != null) {
                                    msg = HttPErrorUtils.getHttpErrorStr(erroBody.string());
                                    MyToastUtil.showMyToast(SettingActivity.this, msg);
                                } else {
                                    MyToastUtil.showMyToast(SettingActivity.this, "网络连接错误,请重试");
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showAppUpdateDialog(AppUpdateBean appUpdateBean, boolean ifForce) {
        if (appUpdateBean.isNew_version()) {
            mDialog = new UpdateAppPopupWindow(this, appUpdateBean.getTitle(), ifForce);
            mDialog.show();
            mDialog.setCommListener(new UpdateAppPopupWindow.CommListener() {
                @Override
                public void sure() {
                    mDialog.dismiss();
                    startActivity(new Intent(SettingActivity.this, WebActivity.class).putExtra("topStr", "版本更新").putExtra("url",appUpdateBean.getDownload_url()));
                }
            });
        } else {
            MyToastUtil.showMyToast(this, "已是最新版本");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {
            if (data.getStringExtra("psdType").equals("setPsd")) {
                setUpdatePsdTv.setText("修改登录密码");
            }
        }
    }
}
