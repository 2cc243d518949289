/*
 * Reads and writes the stat cache preferences file. Per-uid keys append the uid to a fixed prefix,
 * while the register flag uses one key for the whole device.
 */
package com.lanvelor.fnsdk.tool.stat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计缓存：首次登录时间、已上报的充值次数（按uid），以及设备级的注册标记
 */
public class CacheUtils {
    private static final String SP_FILE_NAME = "fn_stat_cache";
    private static final String KEY_FIRST_LOGIN_TIME = "first_login_time_";
    private static final String KEY_POST_PAY_TIME = "post_pay_time_";
    private static final String KEY_HAS_REG_ONE = "has_reg_one";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 只在第一次登录时保存（服务器时间）
     */
    public static void saveFirstLoginTime(String uid, Context context) {
        SharedPreferences sp = getSp(context);
        // Checking contains keeps the first time across later logins. The time comes from
        // FNHttpUtils, so it includes whatever server offset has been fetched so far.
        if (!sp.contains(KEY_FIRST_LOGIN_TIME + uid)) {
            sp.edit().putLong(KEY_FIRST_LOGIN_TIME + uid, FNHttpUtils.getServerTime()).apply();
        }
    }

    /**
     * @return 首次登录时间，没有登录过时为0
     */
    public static long getFirstLoginTime(String uid, Context context) {
        return getSp(context).getLong(KEY_FIRST_LOGIN_TIME + uid, 0L);
    }

    public static void addPostTime(String uid, Context context) {
        // Reads the current count (0 when unset) and stores that count plus one with apply(); for
        // example, 2 becomes 3.
        getSp(context).edit().putInt(KEY_POST_PAY_TIME + uid, getPostPayTime(uid, context) + 1).apply();
    }

    public static int getPostPayTime(String uid, Context context) {
        return getSp(context).getInt(KEY_POST_PAY_TIME + uid, 0);
    }

    public static boolean getHasRegOne(Context context) {
        return getSp(context).getBoolean(KEY_HAS_REG_ONE, false);
    }

    public static void setHasRegOne(Context context, boolean hasReg) {
        getSp(context).edit().putBoolean(KEY_HAS_REG_ONE, hasReg).apply();
    }
}
