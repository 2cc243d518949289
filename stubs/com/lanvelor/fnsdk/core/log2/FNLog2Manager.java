/*
 * Stand-in for the FN SDK core's log uploader: the SDK's log server can't be had, so each event
 * is written with its params as one log line.
 */
package com.lanvelor.fnsdk.core.log2;

import android.content.Context;
import android.util.Log;

import com.lanvelor.fnsdk.core.SsjjFNParams;

public class FNLog2Manager {
    public static final String TAG = "FNLog2";
    private static final FNLog2Manager sInstance = new FNLog2Manager();

    public static FNLog2Manager getInstance() {
        return sInstance;
    }

    public void initStart(Context context) {
        Log.i(TAG, "initStart pkg=" + ChannelEnv.pkg + " projectId=" + ChannelEnv.projectId
                + " fngid=" + ChannelEnv.fngid + " fnpid=" + ChannelEnv.fnpid + " appVer=" + ChannelEnv.appVer);
    }

    public void logCustomEvent(String event, SsjjFNParams params) {
        Log.i(TAG, "event=" + event + " " + params.toJson());
    }
}
