/*
 * Plain stand-in for Baidu's action (ad attribution) SDK, which is not rebuilt: each call logs
 * what it was given, so a run shows what reached Baidu.
 */
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;

public class BaiduAction {
    public static final String TAG = "BaiduAction";

    public static void setPrivacyStatus(int status) {
        Log.i(TAG, "setPrivacyStatus " + status);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        Log.i(TAG, "onRequestPermissionsResult " + Arrays.toString(permissions) + " " + Arrays.toString(results));
    }

    public static void setOaid(String oaid) {
        Log.i(TAG, "setOaid " + oaid);
    }

    public static void setPrintLog(boolean print) {
        Log.i(TAG, "setPrintLog " + print);
    }

    public static void init(Context context, int appId, String appKey) {
        Log.i(TAG, "init appId=" + appId + " appKey=" + appKey);
    }

    public static void setActivateInterval(Context context, int days) {
        Log.i(TAG, "setActivateInterval " + days);
    }

    public static void logAction(String action, JSONObject attrs) {
        Log.i(TAG, "logAction " + action + " " + attrs);
    }
}
