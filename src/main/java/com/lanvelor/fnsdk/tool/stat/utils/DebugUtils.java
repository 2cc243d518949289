/*
 * Holds a static test-mode flag that init sets from the app's debuggable flag, and shows purchase
 * toasts only in that mode.
 */
package com.lanvelor.fnsdk.tool.stat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

/**
 * 调试模式：应用可调试（debuggable）时为测试模式
 */
public class DebugUtils {
    private static boolean sTestMode = false;

    public static void init(Context context) {
        // Until init runs, the flag stays false, so isTestMode and the toast act as in a
        // non-debuggable build.
        sTestMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isTestMode() {
        return sTestMode;
    }

    /**
     * 测试模式下提示已上报的充值
     */
    public static void toastPurchaseDebugInfo(final Activity activity, int count, String productName, String productId) {
        if (!sTestMode) {
            return;
        }
        final String text = "purchase count:" + count + ", productName:" + productName + ", productId:" + productId;
        // runOnUiThread lets the caller be on any thread; the text is built before posting, so
        // only final values are captured.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
