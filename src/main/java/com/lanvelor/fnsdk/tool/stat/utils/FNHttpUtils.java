/*
 * Estimates server time from the Date header of a HEAD request to a URL named in manifest
 * meta-data, and stores only the difference from the device clock. getServerTime() adds that
 * difference to the local clock. It returns local time until a fetch succeeds and keeps following
 * the device clock afterwards.
 */
package com.lanvelor.fnsdk.tool.stat.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lanvelor.fnsdk.core.LogUtil;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 服务器时间：取服务器响应的Date头，记下与本机时间的差值
 */
public class FNHttpUtils {
    /** 清单中服务器时间地址的meta-data名 */
    public static final String META_SERVER_TIME_URL = "com.lanvelor.fnsdk.tool.stat.SERVER_TIME_URL";

    /**
     * volatile because the fetch thread writes it while other threads read it through
     * getServerTime().
     */
    private static volatile long sTimeOffset = 0L;

    public interface ServerTimeListener {
        void onServerTime(long serverTime);
    }

    /**
     * 在后台请求服务器时间，完成后（成功或失败）回调listener（可为null）
     */
    public static void getServerTime(final Context context, final ServerTimeListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // A missing meta-data bundle or entry makes this line or the URL constructor
                    // throw, and the catch below turns that into a log line.
                    String url = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString(META_SERVER_TIME_URL);
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("HEAD");
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.getResponseCode();
                    // Without a parseable Date header this gives 0, and the offset is left as it
                    // was. For example, a server 1000 ms ahead of the device sets the offset to
                    // 1000.
                    long serverTime = conn.getHeaderFieldDate("Date", 0L);
                    if (serverTime > 0) {
                        sTimeOffset = serverTime - System.currentTimeMillis();
                        LogUtil.i("server time offset: " + sTimeOffset + "ms");
                    }
                } catch (Exception e) {
                    LogUtil.e("get server time err: " + e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // The listener runs on this background thread after either outcome and receives
                // the estimate, which may be unchanged.
                if (listener != null) {
                    listener.onServerTime(getServerTime());
                }
            }
        }).start();
    }

    /**
     * @return 本机时间加上服务器时间差；未取到时即本机时间
     */
    public static long getServerTime() {
        return System.currentTimeMillis() + sTimeOffset;
    }
}
