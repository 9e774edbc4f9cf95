/*
 * Null-or-empty checks over text, collections, maps, arrays and Android sparse containers, with a
 * varargs form that is true when any argument is empty and a negated single-object form.
 */
package com.belmevex.mould.live.utils;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判空工具
 * Empty means: null, a CharSequence of length 0, an empty collection, map, array or sparse
 * array. Any other object is not empty.
 */
public final class EmptyUtils {

    private EmptyUtils() {
    }

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        // Only length counts, so a string of spaces such as "  " is not empty.
        if (obj instanceof CharSequence && ((CharSequence) obj).length() == 0) {
            return true;
        }
        if (obj instanceof Collection && ((Collection) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof Map && ((Map) obj).isEmpty()) {
            return true;
        }
        // Reflection covers primitive arrays too: new int[0] is empty, new int[]{0} is not.
        if (obj.getClass().isArray() && Array.getLength(obj) == 0) {
            return true;
        }
        // Android sparse containers implement neither Collection nor Map, so each needs its own
        // size check.
        if (obj instanceof SparseArray && ((SparseArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseBooleanArray && ((SparseBooleanArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseIntArray && ((SparseIntArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseLongArray && ((SparseLongArray) obj).size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 多个对象判空：true as soon as one of them is empty. For example isEmpty("a", "") is true.
     */
    public static boolean isEmpty(Object... objs) {
        // A call with no arguments at all counts as empty.
        if (objs == null || objs.length == 0) {
            return true;
        }
        for (Object obj : objs) {
            if (isEmpty(obj)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
