package com.belmevex.mould.live.common;

import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.system.MetaUtils;

/**
 * 友盟 / Bugly 配置和服务器环境
 */
public class UMENG_COMMON {

    /**
     * 服务器环境。The manifest meta-data ENVIRONMENT holds the ordinal: 0 dev, 1 test, 2 production.
     */
    public enum ServerEnvironment {
        kDev,
        kTest,
        kProduction
    }

    /**
     * 友盟 AppKey
     */
    public static final String UMENG_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * 渠道名，取自 manifest 的 UMENG_CHANNEL meta-data; "official" when the manifest has none.
     */
    public static final String UMENG_CHANNEL = MetaUtils.getMetaString("UMENG_CHANNEL", "official");

    /**
     * 当前服务器环境。
     * Read the way MyApplication reads it: the value saved under ENVIRONMENT in the preferences,
     * and the manifest meta-data ENVIRONMENT (default production) when nothing is saved. MyApplication
     * only saves a new value when both the app version and the environment changed, so a switch of
     * environment takes effect together with the token reset. An ordinal out of range counts as
     * production.
     */
    public static ServerEnvironment getEnvironment() {
        int metaEnv = MetaUtils.getMetaInt("ENVIRONMENT", ServerEnvironment.kProduction.ordinal());
        int env = PreferencesUtils.getInstance().getPreferenceEnvInt("ENVIRONMENT", metaEnv);
        ServerEnvironment[] values = ServerEnvironment.values();
        if (env < 0 || env >= values.length) {
            return ServerEnvironment.kProduction;
        }
        return values[env];
    }
}
