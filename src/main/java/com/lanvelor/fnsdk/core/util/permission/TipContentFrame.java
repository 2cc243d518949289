package com.lanvelor.fnsdk.core.util.permission;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 对话框的内容：铺满窗口，提示框居中
 */
class TipContentFrame extends FrameLayout {

    TipContentFrame(UserPrivacyTipDialog tipDialog, Context context, UerPrivacyEntry entry) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
