// Stand-in for Tencent Bugly's upgrade/hotfix module (native code and a cloud service): the switches
// the app sets; no upgrade check or hotfix ever runs.
package com.tencent.bugly.beta;

public class Beta {

    /**
     * 启动时自动检查升级
     */
    public static boolean autoCheckUpgrade = true;

    /**
     * 热更新
     */
    public static boolean enableHotfix = false;
}
