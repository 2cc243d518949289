/* Plain stand-in for the game SDK's WeChat Pay entry base (billing is not rebuilt): logs the callback intent, reports not paid and finishes. */
package com.ssjjsy.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WXPayEventHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("wxapi", getClass().getName() + " got " + getIntent() + ", pay result: not paid");
        setResult(RESULT_CANCELED);
        finish();
    }
}
