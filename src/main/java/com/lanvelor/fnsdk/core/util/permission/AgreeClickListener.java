/*
 * Click handler for the agree button: it dismisses the tip through UserPrivacyTipDialog first,
 * then calls onClickAgree on the tip listener if one is set.
 */
package com.lanvelor.fnsdk.core.util.permission;

import android.view.View;

/**
 * 同意：关闭提示并通知监听
 */
class AgreeClickListener implements View.OnClickListener {
    private final UserPrivacyTipDialog tipDialog;

    AgreeClickListener(UserPrivacyTipDialog tipDialog) {
        this.tipDialog = tipDialog;
    }

    @Override
    public void onClick(View v) {
        tipDialog.dismissDialog();
        if (tipDialog.tipListener != null) {
            tipDialog.tipListener.onClickAgree();
        }
    }
}
