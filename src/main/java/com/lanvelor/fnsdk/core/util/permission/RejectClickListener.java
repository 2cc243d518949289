/*
 * Reject button handler: it dismisses the tip, then finishes the Activity that hosts the clicked
 * view.
 */
package com.lanvelor.fnsdk.core.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * 拒绝：关闭提示和显示它的Activity
 */
class RejectClickListener implements View.OnClickListener {
    private final UserPrivacyTipDialog tipDialog;

    RejectClickListener(UserPrivacyTipDialog tipDialog) {
        this.tipDialog = tipDialog;
    }

    @Override
    public void onClick(View v) {
        tipDialog.dismissDialog();
        Context context = v.getContext();
        // A view's context may be a ContextWrapper around the Activity, so base contexts are
        // unwrapped until an Activity or a non-wrapper is reached. If no Activity is found,
        // nothing is finished.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
