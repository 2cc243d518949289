/*
 * Clickable span for a link in the tip body: a click builds an ACTION_VIEW intent for the span's
 * URL and starts it through the stored context.
 */
package com.lanvelor.fnsdk.core.util.permission;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.lanvelor.fnsdk.core.LogUtil;

/**
 * 正文里的链接，点击后打开链接地址
 */
class PrivacyLinkSpan extends ClickableSpan {
    private final URLSpan urlSpan;
    private final Context context;

    PrivacyLinkSpan(UserPrivacyTipDialog tipDialog, URLSpan urlSpan, Context context) {
        this.urlSpan = urlSpan;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlSpan.getURL()));
        // NEW_TASK lets the stored context start the activity even when that context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no installed app can handle the URL, the click only logs, and the tip stays as
            // it is.
            LogUtil.e("no activity to open " + urlSpan.getURL());
        }
    }
}
