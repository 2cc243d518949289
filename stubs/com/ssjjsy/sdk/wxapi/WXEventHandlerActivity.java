/* Plain stand-in for the game SDK's WeChat entry base (sign-in is not rebuilt): logs the callback intent and finishes. */
package com.ssjjsy.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WXEventHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("wxapi", getClass().getName() + " got " + getIntent());
        finish();
    }
}
