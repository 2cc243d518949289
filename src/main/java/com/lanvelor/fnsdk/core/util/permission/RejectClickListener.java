package com.lanvelor.fnsdk.core.util.permission;

import android.app.Activity;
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
        Activity activity = tipDialog.dialog == null ? null : tipDialog.dialog.getOwnerActivity();
        tipDialog.dismissDialog();
        if (activity != null) {
            activity.finish();
        }
    }
}
