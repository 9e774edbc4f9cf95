/*
 * Reads and writes the app's "user" SharedPreferences file through one instance, created when the
 * class loads, so MyApplication must already have an instance by then. Getters fall back to "",
 * false or 0 when a key is absent. Login-related helpers store the token, its expiry, the user
 * JSON and a room password with its save time. The clear methods reset these keys on logout.
 */
package com.belmevex.mould.live.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.bean.UserBean;

import org.apache.commons.lang3.StringUtils;

public final class PreferencesUtils {
    private static PreferencesUtils utils = new PreferencesUtils();
    private SharedPreferences sharedPreferences;
    /**
     * 86,400,000 milliseconds; fits in an int and widens to long when compared with timestamps.
     */
    private final int ONE_DAY = 1000 * 60 * 60 * 24;

    private PreferencesUtils() {
        sharedPreferences = MyApplication.getInstance().getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static PreferencesUtils getInstance() {
        return utils;
    }

    /**
     * 获取String类型数据
     *
     * @param key
     * @return String
     */
    public String getPreferenceStr(String key) {
        return sharedPreferences.getString(key, "");
    }

    /**
     * 获取boolean数据
     *
     * @param key
     */
    public boolean getPreferenceBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * 获取填单boolean数据
     */
    boolean getPreferenceFillInBoolean() {
        return sharedPreferences.getBoolean("FILL_IN", false);
    }

    /**
     * 获取AccessToken失效时间
     *
     * @return
     */
    long getPreferenceTokenOutTimeLong() {
        return sharedPreferences.getLong("ACCESS_TOKEN_OUTTIME", 0l);
    }

    /**
     * 获取long类型
     *
     * @param key
     * @return long
     */
    public long getPreferenceLong(String key) {
        return sharedPreferences.getLong(key, 0l);
    }


    /**
     * 获取int数据
     *
     * @param key
     * @return
     */
    public int getPreferenceInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

        /**
         * 获取int数据，不存在时返回给定的默认值
         *
         * @param key
         * @return
         */
        public int getPreferenceEnvInt(String key, int defValue) {
            // Unlike getPreferenceInt, the caller chooses what an absent key returns, for example
            // 1 instead of 0.
            return sharedPreferences.getInt(key, defValue);
        }

    /**
     * 存储String类型数据
     *
     * @param key
     * @param value
     */
    public void savePreferencesStr(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread and returns a success flag, which is
        // ignored here; the apply-based savers return at once and write in the background.
        editor.commit();
    }

    /**
     * 存储boolean类型数据
     *
     * @param key
     * @param value
     */
    public void savePreferencesBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 存储int类型数据
     *
     * @param key
     * @param value
     */
    public void savePreferencesInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // Same synchronous commit as savePreferencesIntCommit.
        editor.commit();
    }

    /**
     * 存储int类型数据(commit)
     *
     * @param key
     * @param value
     */
    public void savePreferencesIntCommit(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 存储long类型数据
     *
     * @param key
     * @param value
     */
    public void savePreferencesLong(String key, long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }


    /**
     * 清除AccessToken数据
     */
    public void clera() {
        // Empty string and zero equal the getters' defaults for absent keys, so a cleared token
        // reads the same as one never stored.
        getInstance().savePreferencesStr("ACCESS_TOKEN", "");
        getInstance().savePreferencesLong("ACCESS_TOKEN_OUTTIME", 0l);
    }

    /**
     * 获取房间密码（一天内有效）
     *
     * @param key
     * @return
     */
    public String getPreferenceRoompwd(String key) {
        long value = sharedPreferences.getLong(key + "_time", 0);
        // The password counts only if saved less than a day ago: saved at T, a read at T +
        // 86,399,999 ms returns it, while at T + 86,400,000 ms, or with no save time (0), the
        // result is "".
        if (System.currentTimeMillis() - value < ONE_DAY) {
            return sharedPreferences.getString(key, "");
        }
        return "";
    }

    /**
     * 缓存房间密码
     *
     * @param key
     * @param value
     */
    public void savePreferenceRoompwd(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Both keys go in one edit, so the time and the password are applied together.
        editor.putLong(key + "_time", System.currentTimeMillis());
        editor.putString(key, value);
        editor.apply();

    }

    /**
     * 获取登录用户信息
     *
     * @return
     */
    public UserBean getPreferenceUserBean() {
        String USERINFO = getInstance().getPreferenceStr("USERINFO");
        // Blank or absent JSON yields null, which stands for no logged-in user; otherwise Gson
        // builds a new UserBean on each call.
        if (StringUtils.isNotBlank(USERINFO)) {
            Gson gson = new Gson();
            return gson.fromJson(USERINFO, UserBean.class);
        }
        return null;
    }

    /**
     * 清楚登录用户信息
     */
    public void clearPreferenceUserBean() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Putting a null string removes the key, so later reads fall back to "".
        editor.putString("USERINFO", null);
        editor.apply();
    }
    /**
     * 退出登录时清除用户相关数据
     */
    public void clearData() {
        getInstance().savePreferencesInt("CREDIT_BALANCE", 0);
        // A null value removes these keys, while the others are overwritten with 0 or ""; the int
        // and string writes commit one by one, and the long write is applied asynchronously.
        getInstance().savePreferencesStr("USER_ID", null);
        getInstance().savePreferencesStr("USER_PHONE", null);
        getInstance().savePreferencesStr("AGORA_ID", null);
        getInstance().savePreferencesInt("ROOM_ID", 0);
        getInstance().savePreferencesInt("UNREAD_COUNT", 0);
        getInstance().savePreferencesStr("YUNXIN_LOGININFO", "");
        getInstance().savePreferencesStr("ACCESS_TOKEN", "");
        getInstance().savePreferencesLong("ACCESS_TOKEN_OUTTIME", 0L);
    }
}
