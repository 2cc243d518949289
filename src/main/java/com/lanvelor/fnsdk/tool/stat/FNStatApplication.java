/*
 * Starts the stat plugin when the application is created. It loads configuration, prepares event
 * logging, applies any pending re-activation, and then asks PluginControl whether this install is
 * enabled. Only an enabled install initializes the stat manager. A failure there is logged as an
 * init event carrying the exception message and does not reach the caller.
 */
package com.lanvelor.fnsdk.tool.stat;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.platform.FN4399Application;
import com.lanvelor.fnsdk.tool.stat.log.FNYDLogHolder;

/**
 * 统计插件的Application 
 * 
 */
public class FNStatApplication extends FN4399Application  {

    @Override
    public void onCreate() {
        super.onCreate();

        StatMgr.getInstance().initConfig(getApplicationContext());
        FNYDLogHolder.initYDLogBeforeFNInit(getApplicationContext());

        // 检测是否启动SDk
        PluginControl.getInstance().checkNeedReOpenSdk(getApplicationContext());
        // Runs after checkNeedReOpenSdk, so a forced re-activation already counts for this launch.
        boolean isEnable = PluginControl.getInstance().isEnableSdk(getApplicationContext());
        if (isEnable) {
            try {
                StatMgr.getInstance().initInApplication(this);
            } catch (Exception e) {
                String resultStr = FNYDLogHolder.getEventValue(FNYDLogHolder.MSG_RET_FAIL, FNYDLogHolder.getElementValue("err", e.getMessage()));
                FNYDLogHolder.logYdEvent(getApplicationContext(), FNYDLogHolder.YD_VALUE_INIT_NAME, resultStr);
                e.printStackTrace();
            }
        } else {
            LogUtil.e("未启用插件，关闭插件所有功能...");
        }
    }
}
