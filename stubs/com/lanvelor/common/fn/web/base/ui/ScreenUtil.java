/* Stand-in for the FN web UI's screen helper: display size and density, dp conversion, images from assets. */
package com.lanvelor.common.fn.web.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.InputStream;

public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1f;
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static Drawable loadDrawable(String fileName) {
        try {
            InputStream in = sContext.getAssets().open(fileName);
            try {
                return Drawable.createFromResourceStream(sContext.getResources(), null, in, fileName);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
