/*
 * Declares an activity with no body of its own; all behavior comes from WXPayEventHandlerActivity.
 */
package com.nornezo.rxqx.wxapi;

import com.ssjjsy.sdk.wxapi.WXPayEventHandlerActivity;

public class WXPayEntryActivity extends WXPayEventHandlerActivity {
}
