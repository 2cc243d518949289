/*
 * RelativeLayout subclass for the tip box; its constructor hands only the context to
 * RelativeLayout.
 */
package com.lanvelor.fnsdk.core.util.permission;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 提示框本身
 */
class TipRootLayout extends RelativeLayout {

    TipRootLayout(UserPrivacyTipDialog tipDialog, Context context) {
        super(context);
    }
}
