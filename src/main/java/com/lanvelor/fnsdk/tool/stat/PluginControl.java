/*
 * Decides whether the stat plugin runs and remembers the choice in private preferences. Outside
 * test mode, a launch with nothing stored draws against openPluginRate and stores "1" or "0".
 * Later launches reuse the stored value. checkNeedReOpenSdk can force the stored value back to
 * "1", and it must run before isEnableSdk to affect the same launch.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.tool.stat.utils.DebugUtils;

/**
 * SDK启动管理
 * 
 * 
 */
public class PluginControl {

    PluginControl() {
    }

    /**
     * The enum holder builds its single instance on first use, and JVM class initialization makes
     * that creation thread-safe.
     */
    public static PluginControl getInstance() {
        return Singleton.INSTANCE.getSingleton();
    }

    private enum Singleton {
        INSTANCE;
        private PluginControl singleton;

        Singleton() {
            singleton = new PluginControl();
        }

        public PluginControl getSingleton() {
            return singleton;
        }
    }

    /**
     * Test mode always enables the SDK and writes "1" only when nothing was stored, so an existing
     * "0" is left for later non-test runs.
     */
    boolean isEnableSdk(Context context) {
        boolean resultBool = true;
        String isActiveSdk = getStringSp(context, PluginConstant.SP_KEY_PLUGIN_OPEN_SDK, null);
        if (DebugUtils.isTestMode()) {
            if (TextUtils.isEmpty(isActiveSdk)) {
                setStringSp(context, PluginConstant.SP_KEY_PLUGIN_OPEN_SDK, PluginConstant.ACTIVE_SDK);
            }
            resultBool = true;
            LogUtil.i("当前为调试模式，启用SDK");

        } else {
            if (TextUtils.isEmpty(isActiveSdk)) {
                if (TextUtils.isEmpty(AbsFNToolConfig.openPluginRate)) {
                    AbsFNToolConfig.openPluginRate = "100";
                }
                // Unparsable text leaves this at 100, which enables the plugin.
                long configRate = 100L;
                try {
                    configRate = Long.valueOf(AbsFNToolConfig.openPluginRate);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (configRate <= 100 && configRate >= 0) {
                    // 激活概率
                    long rate = (System.currentTimeMillis()) % 100 + 1;
                    if (rate <= configRate) {
                        setStringSp(context, PluginConstant.SP_KEY_PLUGIN_OPEN_SDK, PluginConstant.ACTIVE_SDK);
                        LogUtil.i("命中概率，启用SDk" + configRate + ".rate:" + rate);
                        resultBool = true;
                    } else {
                        setStringSp(context, PluginConstant.SP_KEY_PLUGIN_OPEN_SDK, PluginConstant.CLOSE_SDK);
                        LogUtil.e("未命中概率，不启用SDk" + configRate + ".rate:" + rate);
                        resultBool = false;
                    }

                } else {
                    // A rate outside 0..100, e.g. "150", enables the plugin and stores "1".
                    LogUtil.e("后台概率参数配置错误，默认启用sdk:" + configRate);
                    setStringSp(context, PluginConstant.SP_KEY_PLUGIN_OPEN_SDK, PluginConstant.ACTIVE_SDK);
                    resultBool = true;
                }

            } else {// 已经获取到
                // A stored value other than "1" or "0" leaves the result at true.
                if (PluginConstant.ACTIVE_SDK.equalsIgnoreCase(isActiveSdk)) {
                    resultBool = true;
                } else if (PluginConstant.CLOSE_SDK.equalsIgnoreCase(isActiveSdk)) {
                    resultBool = false;
                }

            }

        }

        return resultBool;
    }

    // 检测渠道是否需要重新启用sdk功能
    public void checkNeedReOpenSdk(Context context) {

        // 未开启重新激活功能时直接返回
        if (!AbsFNToolConfig.isReOpenActivePlugin) {
            return;
        }
        // The flag is read but never cleared here, so while it stays "1" every launch restores the
        // active state.
        String reOpen = getStringSp(context, PluginConstant.PLUGIN_NEED_RE_OPEN, PluginConstant.UNNEED_RE_OPEN);
        if (reOpen.equals(PluginConstant.NEED_RE_OPEN)) {
            LogUtil.i("==重新激活插件==");
            setStringSp(context, PluginConstant.SP_KEY_PLUGIN_OPEN_SDK, PluginConstant.ACTIVE_SDK);
        }
    }

    public String getStringSp(Context context, String key, String defaultValue) {
        String resultValue = defaultValue;
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PluginConstant.SP_FILE_NAME_FN_PLUGIN,
                    Context.MODE_PRIVATE);
            resultValue = sharedPreferences.getString(key, defaultValue);
        }
        return resultValue;
    }

    public void setStringSp(Context context, String key, String value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PluginConstant.SP_FILE_NAME_FN_PLUGIN,
                    Context.MODE_PRIVATE);
            // apply writes to disk asynchronously, but the in-memory preferences return the new
            // value at once.
            sharedPreferences.edit().putString(key, value).apply();
        }
    }
}
