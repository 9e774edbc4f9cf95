/*
 * Sets up process-wide services when the app process starts. onCreate first records the singleton
 * instance, then starts the NIM SDK with any saved login, wires image-preview loading and activity
 * tracking, and loads three typefaces. It clears stored session values when both the app version
 * and the server environment changed, then configures crash reporting, an HTTP response cache and
 * analytics. The NIM UI kit and the custom attachment parser are set up only in the main process.
 * The Room database is built lazily by getAppDatabase, which relies on mInstance having been set
 * in onCreate.
 */
package com.belmevex.mould.live;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDex;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.netease.nrtc.base.Trace;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.belmevex.mould.live.activity.home.MainActivity;
import com.belmevex.mould.live.common.UMENG_COMMON;
import com.belmevex.mould.live.dao.AppDatabase;
import com.belmevex.mould.live.uikit.DemoCache;
import com.belmevex.mould.live.uikit.NimSDKOptionConfig;
import com.belmevex.mould.live.uikit.session.NimDemoLocationProvider;
import com.belmevex.mould.live.uikit.session.SessionHelper;
import com.belmevex.mould.live.uikit.session.extension.CustomAttachParser;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.MyActivityManager;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.SystemUtils;
import com.belmevex.mould.live.utils.system.MetaUtils;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.IOException;

public class MyApplication extends Application {

    /**
     * Returns the instance set at the start of onCreate, so it is null if called before the
     * application's onCreate has run.
     */
    public static MyApplication getInstance() {
        return mInstance;
    }

    private static MyApplication mInstance;

    private Typeface noticeTypeFace;

    /**
     * Volatile so that the double-checked locking in getAppDatabase publishes a fully built
     * database to other threads.
     */
    private static volatile AppDatabase mAppDatabase;

    public static AppDatabase getAppDatabase() {
        // The outer null check avoids locking once the database exists. The inner check, under the
        // class lock, stops two racing threads from each building an instance. Queries are allowed
        // on the main thread, and a stored database at version 4 is upgraded straight to 6 through
        // migration4_6.
        if (mAppDatabase == null) {
            synchronized (AppDatabase.class) {
                if (mAppDatabase == null) {
                    mAppDatabase = Room.databaseBuilder(MyApplication.getInstance().getApplicationContext(), AppDatabase.class, "android_room_dev.db")
                            .allowMainThreadQueries()
                            .addMigrations(migration4_6)
                            .build();
                }
            }
        }
        return mAppDatabase;
    }

    /**
     * Upgrades schema version 4 to 6 in one step by only creating the system_message table; IF NOT
     * EXISTS makes it do nothing where the table is already present.
     */
    private static Migration migration4_6 = new Migration(4, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `system_message` (`credit_count` INTEGER NOT NULL, `point_balance` REAL NOT NULL, `msg` TEXT, `status` TEXT, `transaction_id` TEXT, `money` INTEGER NOT NULL, `credit_balance` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `type` TEXT)");
        }
    };

    public int intoRoomId; // 进入直播间ID

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else because later steps, such as loading the typefaces and reading
        // the cache directory, go through getInstance().
        mInstance = this;

        MultiDex.install(this);

        // loginInfo() may return null, in which case the SDK starts without a stored login.
        NIMClient.init(this, loginInfo(), options());
        DemoCache.setContext(this);
        initCheckViewUtil();
        initLifeCycle();
        typeface = Typeface.createFromAsset(getInstance().getAssets(), "fonts/alhy.ttf");
        noticeTypeFace = Typeface.createFromAsset(getInstance().getAssets(), "fonts/tenxiang.ttf");
        giftTypeFace = Typeface.createFromAsset(getInstance().getAssets(), "fonts/zihun.ttf");

        // On first install the stored values are absent, so oldEnv falls back to env itself and
        // the reset below is skipped. Example: the stored version is 1 and the new version is 2,
        // with the saved environment differing from the manifest value; both tests pass and the
        // session values are cleared.
        int oldVersionCode = PreferencesUtils.getInstance().getPreferenceInt("OLD_VERSION_CODE");
        int env=MetaUtils.getMetaInt("ENVIRONMENT", UMENG_COMMON.ServerEnvironment.kProduction.ordinal());
        int oldEnv=PreferencesUtils.getInstance().getPreferenceEnvInt("ENVIRONMENT",env);
        // Both conditions must hold. A version change with the same environment keeps the token,
        // and an environment change without a version change keeps it too. ENVIRONMENT is written
        // only in this branch, so a changed environment is not saved until a version change also
        // happens.
        if (SystemUtils.getVersionCode() != oldVersionCode && oldEnv != env){
            PreferencesUtils.getInstance().savePreferencesInt("ENVIRONMENT", env);
            PreferencesUtils.getInstance().savePreferencesStr("ACCESS_TOKEN", "");
            PreferencesUtils.getInstance().savePreferencesLong("ACCESS_TOKEN_OUTTIME", 0);
            PreferencesUtils.getInstance().savePreferencesInt("UNREAD_COUNT", 0);
            PreferencesUtils.getInstance().savePreferencesInt("UNREAD_SYSTEM_MESSAGE", 0);
        }
        // Runs after the environment check, which needs the old value, so that the next start sees
        // no version change.
        if (SystemUtils.getVersionCode() != oldVersionCode) {
            PreferencesUtils.getInstance().savePreferencesInt("OLD_VERSION_CODE", SystemUtils.getVersionCode());
        }

        // Installs a global handler so that RxJava errors reaching no subscriber are only logged
        // through printStackTrace and Trace.
        setRxJavaErrorHandler();
        // 检测是否更新
        Beta.autoCheckUpgrade = true;

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // Crash reports carry the stored user ID when it is not empty, and otherwise carry the
        // channel name.
        if (EmptyUtils.isNotEmpty(PreferencesUtils.getInstance().getPreferenceStr("USER_ID"))) {
            CrashReport.setUserId(this, PreferencesUtils.getInstance().getPreferenceStr("USER_ID"));// 设置用户 id
        } else {
            CrashReport.setUserId(this, UMENG_COMMON.UMENG_CHANNEL);// 设置用户 id
        }
        Beta.enableHotfix = false;

        CrashReport.setAppChannel(this, UMENG_COMMON.UMENG_CHANNEL);//设置渠道
        CrashReport.setAppVersion(this, SystemUtils.getVersionName());//设置版本


        //缓存
        try {
            File httpCacheDir = new File(MyApplication.getInstance().getCacheDir(), "http");
            // 128 * 1024 * 1024 = 134,217,728 bytes. If install throws an IOException, only the
            // stack trace is printed and startup goes on without the response cache.
            long httpCacheSize = 128 * 1024 * 1024; // 128MB
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }

        UMConfigure.init(this, UMENG_COMMON.UMENG_KEY, UMENG_COMMON.UMENG_CHANNEL, 1, null);
        UMConfigure.setLogEnabled(true);

        // init NIMSDK and UIKit
        if (NIMUtil.isMainProcess(this)) {
            // 注意：以下操作必须在主进程中进行 1、UI相关初始化操作 2、相关Service初始化操作
            initUIKit();
            // 注册自定义消息附件解析器
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        }
    }

    /**
     * Builds the SDK options. Notifications handled by the SDK open MainActivity when tapped and
     * flash a green LED for 1000 ms on and 1500 ms off. The sound is the raw resource msg inside
     * this package.
     */
    private SDKOptions options() {
        SDKOptions options = new SDKOptions();

        // 如果将新消息通知提醒托管給SDK完成，需要添加以下配置。
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://" + getPackageName() + "/raw/msg";
        options.appKey = "YOUR_NIM_APP_KEY";
        options.statusBarNotificationConfig = config;
        return options;
    }

    // 读取已保存的云信登录信息，没有则返回 null
    private LoginInfo loginInfo() {
        Gson gson = new Gson();
        String yunxinLogin = PreferencesUtils.getInstance().getPreferenceStr("YUNXIN_LOGININFO");
        // A non-empty saved string is parsed as JSON with Gson, and the account is stored
        // lower-cased in DemoCache before the info is returned.
        if (!yunxinLogin.equals("")) {
            LoginInfo info = gson.fromJson(yunxinLogin, LoginInfo.class);
            DemoCache.setAccount(info.getAccount().toLowerCase());
            return info;
        } else {
            return null;
        }
    }

    /**
     * Called only from the main-process branch of onCreate. The kit is initialised before
     * SessionHelper and the location provider are attached to it.
     */
    private void initUIKit() {
        // 初始化
        NimUIKit.init(this, buildUIKitOptions());

        // 会话窗口的定制初始化。
        SessionHelper.init();

        // 地理位置提供者。如果需要发送地理位置消息，该参数必须提供。如果不需要，可以忽略。
        NimUIKit.setLocationProvider(new NimDemoLocationProvider());
    }

    // 构建 UIKit 配置
    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
        return options;
    }

    /**
     * Both fields are loaded in onCreate. The setters let other code replace them at runtime, so
     * the getters return whatever was last set.
     */
    private Typeface typeface, giftTypeFace;

    public Typeface getTypeface() {
        return typeface;
    }

    public Typeface getNoticeTypeFace() {
        return noticeTypeFace;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getGiftTypeFace() {
        return giftTypeFace;
    }

    public void setGiftTypeFace(Typeface typeface) {
        this.giftTypeFace = typeface;
    }

    private void setRxJavaErrorHandler() {
        // The lambda consumes every error passed to the global handler, printing the stack trace
        // and sending the message to Trace under the MyApplication tag.
        RxJavaPlugins.setErrorHandler(throwable -> {
            throwable.printStackTrace();
            Trace.d("MyApplication", "MyApplication setRxJavaErrorHandler " + throwable.getMessage());
        });
    }

    /**
     * 左右滑动图片放大缩小
     */
    private void initCheckViewUtil() {
        // Registers the loader used by the image-preview library. displayImage decodes the path as
        // a bitmap with Glide using fitCenter and handles the result in a SimpleTarget.
        ZoomMediaLoader.getInstance().init(new IZoomMediaLoader() {
            @Override
            public void displayImage(@NonNull final Fragment context, @NonNull String path, @NonNull final ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
                Glide.with(context)
                        .asBitmap()
                        .load(path)
                        .apply(new RequestOptions().fitCenter())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The preview's target is notified first, and the bitmap is set on
                                // the view afterwards.
                                simpleTarget.onResourceReady();
                                imageView.setImageBitmap(resource);
                            }
                        });
            }

            @Override
            public void displayGifImage(@NonNull Fragment context, @NonNull String path, @NonNull ImageView imageView, @NonNull MySimpleTarget simpleTarget) {
            }

            @Override
            public void onStop(@NonNull Fragment context) {
                // Stops Glide requests tied to the preview fragment when the library signals a
                // stop.
                Glide.with(context).onStop();
            }

            @Override
            public void clearMemory(@NonNull Context c) {
                // Clears Glide's in-memory cache for the given context.
                Glide.get(c).clearMemory();
            }
        });
    }

    /**
     * 监听Activity生命周期接口
     */
    private void initLifeCycle() {
        // Tracks the current activity through MyActivityManager.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Sets a new activity as current as soon as it is created.
                MyActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Also set on resume, so that returning to an earlier activity points the manager
                // back at it. No other callback changes it, and a destroyed activity is not
                // cleared here.
                MyActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
