/*
 * Declares an activity with no body of its own; all behavior comes from WXEventHandlerActivity.
 */
package com.nornezo.rxqx.wxapi;

import com.ssjjsy.sdk.wxapi.WXEventHandlerActivity;

public class WXEntryActivity extends WXEventHandlerActivity {
}
