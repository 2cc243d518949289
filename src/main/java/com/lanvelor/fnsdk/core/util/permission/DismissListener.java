/*
 * Clears UserPrivacyTipDialog's dialog field when that same dialog is dismissed. The identity
 * check keeps a newer dialog, set by a later init, from being dropped.
 */
package com.lanvelor.fnsdk.core.util.permission;

import android.content.DialogInterface;

/**
 * 对话框关闭后丢弃它，init重新创建之前show()不再显示
 */
class DismissListener implements DialogInterface.OnDismissListener {
    private final UserPrivacyTipDialog tipDialog;

    DismissListener(UserPrivacyTipDialog tipDialog) {
        this.tipDialog = tipDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (tipDialog.dialog == dialog) {
            tipDialog.dialog = null;
        }
    }
}
