/*
 * Builds random identifiers from java.util.UUID, either as plain strings or joined with the stored
 * user id.
 */
package com.belmevex.mould.live.bean;

import com.belmevex.mould.live.utils.PreferencesUtils;

import java.util.UUID;

public class UUIDUtils {

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Joins the stored USER_ID string, a 36-character random UUID and the current epoch
     * milliseconds, with no separators.
     */
    public static String getCustomMessageid() {
        String uuid = PreferencesUtils.getInstance().getPreferenceStr("USER_ID");
        return uuid + UUIDUtils.getUUID() + System.currentTimeMillis();
    }
    /**
     * Removing the four hyphens leaves 32 hex characters.
     */
    public static String generateUUID(){
        return UUIDUtils.getUUID().replaceAll("-","");
    }
}
