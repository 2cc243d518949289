/*
 * Names the preference file, keys and stored values that PluginControl uses to persist the on/off
 * decision. SP_FILE_NAME_FN_PLUGIN is not a compile-time constant. It is fixed when this class is
 * first loaded, from whatever AbsFNToolConfig.fn_pluginTag holds at that moment, and later changes
 * to the tag do not rename the file.
 */
package com.lanvelor.fnsdk.tool.stat;

public class PluginConstant {
    // 正式用
    static final String RELEASE_MODE = "1";
    // 测试用
    static final String TEST_MODE = "0";

    public static final String SP_KEY_PLUGIN_OPEN_SDK = "active_sdk";
    public static final String SP_KEY_DEVICE_PAY_POST = "device_pay_post";
    public static final String SP_FILE_NAME_FN_PLUGIN = "fn_plugin_sp_" + AbsFNToolConfig.fn_pluginTag;

    public static final String ACTIVE_SDK = "1";
    public static final String CLOSE_SDK = "0";

    public static final String NEED_RE_OPEN = "1";
    public static final String UNNEED_RE_OPEN = "0";

    public static final String PLUGIN_NEED_RE_OPEN = "plugin_need_re_open";

    // 保存需要重新上报的支付事件
    public static final String SAVE_NEED_REPOST_PAY_LOG = "save_need_repost_pay_log";

}
