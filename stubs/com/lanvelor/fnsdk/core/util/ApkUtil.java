/* Stand-in for the FN SDK core's package helper. */
package com.lanvelor.fnsdk.core.util;

import android.content.Context;

public class ApkUtil {

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
