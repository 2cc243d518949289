/*
 * FrameLayout subclass used as the dialog's content view; its constructor hands only the context
 * to FrameLayout.
 */
package com.lanvelor.fnsdk.core.util.permission;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 对话框的内容：setContentView让它铺满窗口，提示框靠自己的gravity居中
 */
class TipContentFrame extends FrameLayout {

    TipContentFrame(UserPrivacyTipDialog tipDialog, Context context, UerPrivacyEntry entry) {
        super(context);
    }
}
