/*
 * Bridges the shared stat-plugin lifecycle to the Baidu action SDK. initInApplication turns SDK
 * logging on or off, then sets the app credentials and the activation interval from FNToolConfig.
 * initInAdapter then sets privacy status, forwards the READ_PHONE_STATE result and the OAID, and
 * logs an open event. Register and purchase calls become Baidu "REGISTER" and "PURCHASE" actions,
 * while the other lifecycle and event hooks only log or do nothing. A private preference file
 * remembers whether a granted permission has already been reported.
 */
package com.lanvelor.fnsdk.tool.baidu_stat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.mobads.action.BaiduAction;
import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.tool.stat.AbsStat;
import com.lanvelor.fnsdk.tool.stat.Channel.ChannelInfoCallBack;
import com.lanvelor.fnsdk.tool.stat.log.FNYDLogHolder;
import com.lanvelor.fnsdk.tool.stat.utils.DebugUtils;

import org.json.JSONObject;

/**
 * 百度统计插件实现
 *
 */
public class FNStatImpl extends AbsStat {

    public FNStatImpl(String statPluginTag) {
        super(statPluginTag);
    }

    /**
     * Reads the flag from the "fn_bd_stat" preference file, giving false when it was never
     * written.
     */
    public static boolean getIsPermission(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fn_bd_stat", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("fn_bd_stat_is_permission", false);
    }

    /**
     * Uses commit, so the write is synchronous and the returned boolean tells whether it reached
     * storage.
     */
    public static boolean saveIsPermission(Context context, boolean isPermission) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fn_bd_stat", Context.MODE_PRIVATE);
        return sharedPreferences.edit().putBoolean("fn_bd_stat_is_permission", isPermission).commit();
    }

    /**
     * @param activity 为Activity实例
     */
    @Override
    public void initInAdapter(Context activity) {
        // 初始化时设置隐私权限政策
        BaiduAction.setPrivacyStatus(1);
        // Privacy status is set first, then the permission result is forwarded, then the OAID.
        onRequestPermissionsResult();
        LogUtil.i("=====传给百度的oaid:=====" + FNInfo.getValue("oaid"));
        BaiduAction.setOaid(FNInfo.getValue("oaid"));
        String resultStr = FNYDLogHolder.getEventValue(FNYDLogHolder.MSG_RET_SUCC);
        FNYDLogHolder.logYdEvent(mContext, FNYDLogHolder.YD_VALUE_OPEN_EVENT, resultStr);
    }

    /**
     * On API 23 and up, a granted permission is reported once per install through the saved flag.
     * A denial is reported on every call and clears the flag, so a later grant is reported again.
     * Below API 23, granted is reported on every call and the flag is left untouched.
     */
    private void onRequestPermissionsResult() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 已经授权了READ_PHONE_STATE权限，直接回调
            if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (!getIsPermission(mContext)) {
                    BaiduAction.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
                    saveIsPermission(mContext, true);
                } else {
                    LogUtil.i("==已经回调过，不再回调==");
                }
            } else {
                BaiduAction.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
                saveIsPermission(mContext, false);
                LogUtil.i("== 没有授权手机权限 ==");
            }

        } else {
            // Android 6.0以下版本（静态权限）：直接调用
            LogUtil.i("==Android 6.0以下版本（静态权限）：直接调用==");
            BaiduAction.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
    }

    /**
     * @param application 为Application实例
     */
    @Override
    public void initInApplication(Application application) {

        // 调试模式或配置为测试时打印SDK日志
        boolean isTest = DebugUtils.isTestMode() || FNToolConfig.isTest;
        // Logging is on when either the debug-mode check or FNToolConfig.isTest is true.
        BaiduAction.setPrintLog(isTest);

        // 初始化应用id，对应的app
        BaiduAction.init(application.getApplicationContext(), FNToolConfig.appId, FNToolConfig.appKey);

        // 设置激活时长（单位：天），未配置时默认30天
        int activateInterval = 0;
        // 0 means unset and becomes 30 days; any other value, e.g. the configured 7, passes
        // through unchanged.
        if (FNToolConfig.activateInterval == 0) {
            activateInterval = 30;
        } else {
            activateInterval = FNToolConfig.activateInterval;
        }
        LogUtil.i("==设置应用激活的间隔 == " + activateInterval);
        BaiduAction.setActivateInterval(application.getApplicationContext(), activateInterval);
        String resultStr = FNYDLogHolder.getEventValue(FNYDLogHolder.MSG_RET_SUCC);
        FNYDLogHolder.logYdEvent(mContext, FNYDLogHolder.YD_VALUE_INIT_NAME, resultStr);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean getStatChannelInfo(Context context, ChannelInfoCallBack callBack) {
        // Returns false without ever invoking callBack.
        LogUtil.e("==渠道没有自定义cao==");
        // 此方法有cao上报配置不用实现，直接返回false
        return false;
    }

    @Override
    public void postLoginEvent(Activity activity, String uid) {
        LogUtil.i("post login event");
    }

    @Override
    public void postRoleLevelUpEvent(int lv) {
    }

    @Override
    public void postRegEvent(String userId) {
        // The attribute object is sent empty; userId only appears in the local log line.
        JSONObject event_attr = new JSONObject();
        BaiduAction.logAction("REGISTER", event_attr);
        LogUtil.i("百度stat上报注册" + userId);
    }

    @Override
    public void postCreatRole(String roleId, String roleName, String serverId, String serverName) {
    }

    @Override
    public void postPayEvent(String productId, String productName, String productCount, String price) {
        JSONObject event_attr = new JSONObject();
        // Price is parsed as a whole-unit integer string and multiplied by 100, so "6" gives 600.
        // A value such as "6.5" or null makes valueOf throw. The exception is printed and the
        // PURCHASE action is still sent, but without purchase_money.
        try {
            // 价格单位换算为分
            event_attr.put("purchase_money", Integer.valueOf(price) * 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaiduAction.logAction("PURCHASE", event_attr);
        LogUtil.i("百度stat上报充值" + price);
    }

    @Override
    public void logout(Activity activity) {
    }

    @Override
    public void exit() {
    }

}
