/*
 * Copies three report settings from AbsFNToolConfig into static strings and answers the reporting
 * decisions that depend on them. These are whether registration is posted now or held until a role
 * level, whether level changes go to the YD log, and whether this device reports purchases.
 * parseConfig must run before the other methods: until then every setting is empty and each check
 * falls back to its default. Per-uid registration flags and the device's pay draw are kept in
 * PluginControl's string preferences.
 */
package com.lanvelor.fnsdk.tool.stat.log;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.tool.stat.AbsFNToolConfig;
import com.lanvelor.fnsdk.tool.stat.PluginConstant;
import com.lanvelor.fnsdk.tool.stat.PluginControl;
import com.lanvelor.fnsdk.tool.stat.StatMgr;
import com.lanvelor.fnsdk.tool.stat.utils.CacheUtils;

/**
 * 老计费点上报参数（upRegByLevel、upLevelChangeYD、upPayByRate）的处理
 */
public class StatLogConfigCenter {
    private static final String SP_KEY_HAS_REG = "has_reg_";
    private static final String SP_KEY_REG_POSTED = "reg_posted_";
    private static final String FLAG_ON = "1";

    private static String regLevel = "";
    private static String levelChangeYD = "";
    private static String payRate = "";

    /**
     * 读取本地配置
     */
    public static void parseConfig() {
        regLevel = trim(AbsFNToolConfig.upRegByLevel);
        levelChangeYD = trim(AbsFNToolConfig.upLevelChangeYD);
        payRate = trim(AbsFNToolConfig.upPayByRate);
        LogUtil.i("upRegByLevel=" + regLevel + ", upLevelChangeYD=" + levelChangeYD + ", upPayByRate=" + payRate);
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * @return upRegByLevel配置的等级，未配置或不是数字时为-1
     */
    private static int getRegLevel() {
        try {
            return Integer.parseInt(regLevel);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Only the exact value "1" counts as set. setHasReg(false) writes an empty string, which reads
     * back as unset.
     */
    public static boolean getHasReg(Context context, String uid) {
        return FLAG_ON.equals(PluginControl.getInstance().getStringSp(context, SP_KEY_HAS_REG + uid, ""));
    }

    public static void setHasReg(Context context, String uid, boolean hasReg) {
        PluginControl.getInstance().setStringSp(context, SP_KEY_HAS_REG + uid, hasReg ? FLAG_ON : "");
    }

    /**
     * 配置了upRegByLevel时，注册延迟到角色达到该等级再上报
     */
    public static boolean isNeedPostRegNow() {
        // A negative or unparseable level means no deferral: unset gives -1, so registration posts
        // at once. A value of "0" still defers, until the first non-negative role level.
        return getRegLevel() < 0;
    }

    public static void postRegNow(Activity activity, String uid) {
        // On success this logs a succ YD event and sets the device-level register flag in
        // CacheUtils. Any exception from the post is caught and logged as fail with its message,
        // so callers never see it.
        try {
            StatMgr.getInstance().postRegEvent(uid);
            FNYDLogHolder.logYdRegEvent(activity, FNYDLogHolder.MSG_RET_SUCC, uid, "");
            CacheUtils.setHasRegOne(activity, true);
        } catch (Exception e) {
            FNYDLogHolder.logYdRegEvent(activity, FNYDLogHolder.MSG_RET_FAIL, uid, e.getMessage());
        }
    }

    /**
     * 延迟的注册：已标记注册的uid第一次达到upRegByLevel等级时上报一次
     */
    public static void logRegEvent(Activity activity, String uid, String roleLevel) {
        int level;
        try {
            level = Integer.parseInt(roleLevel);
        } catch (Exception e) {
            return;
        }
        // Returns without posting when the role level is not a number, no deferral is configured,
        // the level is below the target, or the uid was never marked registered. With upRegByLevel
        // "3", level 2 stops here and level 3 goes on.
        if (isNeedPostRegNow() || level < getRegLevel() || !getHasReg(activity, uid)) {
            return;
        }
        PluginControl control = PluginControl.getInstance();
        if (FLAG_ON.equals(control.getStringSp(activity, SP_KEY_REG_POSTED + uid, ""))) {
            return;
        }
        // The posted flag is written before the post, so a later level-up does not retry even if
        // the post failed. With upRegByLevel "3", level 4 after level 3 stops at the check above.
        control.setStringSp(activity, SP_KEY_REG_POSTED + uid, FLAG_ON);
        LogUtil.i("level " + roleLevel + " reached, post reg event:" + uid);
        postRegNow(activity, uid);
    }

    /**
     * upLevelChangeYD为"1"时上报等级事件到yd
     */
    public static void logLevelEvent(Activity activity, String uid, String roleLevel) {
        // Compared exactly after parseConfig's trim, so " 1" enables the level event but "true"
        // does not.
        if (FLAG_ON.equals(levelChangeYD)) {
            FNYDLogHolder.logYdEvent(activity, FNYDLogHolder.YD_VALUE_LEVEL_EVENT_NAME,
                    FNYDLogHolder.getEventValue(FNYDLogHolder.getElementValue("uid", uid),
                            FNYDLogHolder.getElementValue("level", roleLevel)));
        }
    }

    /**
     * 按upPayByRate（0-100）抽样设备，抽中与否只决定一次并保存
     */
    public static boolean isNeedPostCurPayRate(Context context, String price) {
        long configRate;
        try {
            // An unset or non-numeric rate, or one outside 0-100, means every purchase is posted
            // and no draw is stored.
            configRate = Long.parseLong(payRate);
        } catch (Exception e) {
            return true;
        }
        if (configRate < 0 || configRate > 100) {
            return true;
        }
        PluginControl control = PluginControl.getInstance();
        String post = control.getStringSp(context, PluginConstant.SP_KEY_DEVICE_PAY_POST, null);
        if (TextUtils.isEmpty(post)) {
            // The draw is 1..100: Math.random()*100 lies in [0,100), the cast truncates it to
            // 0..99, and one is added. With rate 30, draws 1-30 post; rate 0 never posts and rate
            // 100 always does.
            long rate = (long) (Math.random() * 100) + 1;
            post = rate <= configRate ? FLAG_ON : "0";
            // The answer is stored once per device and never redrawn, so a later change to
            // upPayByRate leaves this device's answer as it is while the preference exists.
            control.setStringSp(context, PluginConstant.SP_KEY_DEVICE_PAY_POST, post);
            LogUtil.i("pay post rate:" + configRate + ", rate:" + rate + ", post:" + post);
        }
        return FLAG_ON.equals(post);
    }
}
