/* Stand-in for the FN SDK core's resource and asset helpers. */
package com.lanvelor.fnsdk.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class SsjjFNUtility {

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static String readTextFromAssets(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
