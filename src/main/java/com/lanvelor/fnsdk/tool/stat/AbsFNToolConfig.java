/*
 * Keeps the shared plugin settings as static fields with defaults. initConfig overwrites them by
 * reading same-named static fields from a concrete config class, such as FNToolConfig, through
 * reflection. Other classes read these statics directly, so they see the defaults until initConfig
 * has run. PluginControl, for example, reads openPluginRate and isReOpenActivePlugin, and
 * PluginConstant builds its file name from fn_pluginTag.
 */
package com.lanvelor.fnsdk.tool.stat;

import com.lanvelor.fnsdk.tool.stat.utils.StatReflectUtil;

/**
 * 插件配置的默认值，可通过initConfig从具体的配置类读取；
 * 
 */
public class AbsFNToolConfig {
    // 工具的id
    public static String fn_pluginId = "84";
    // 工具的标识
    public static String fn_pluginTag = "Abs_stat";

    public static boolean useCreateRoleReplaceRegister = false;

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 注册事件 是否自动回调
    public static boolean isLogRegAuto = true;

    // 登录事件 是否自动回调
    public static boolean isLogLoginAuto = false;

    // 是否自动回调支付通知
    public static boolean isLogPayAuto = false;

    public static boolean isRegOnlyOnce = false;

    //老计费点上报参数，保留字段值，缺省值“”
    public static String upRegByLevel = "";
    public static String upLevelChangeYD = "";
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////


    // 激活插件概率（0-100）
    public static String openPluginRate = "100";

    // 激活的插件，是否会被重新激活
    public static boolean isReOpenActivePlugin = false;

    public static boolean isLogPayJustFirstDay = false;
    //付费 是否仅第一次充值
    public static boolean isLogPayJustOneCount = false;

    //老计费点上报参数，保留字段值
    public static String upPayByPrice = "0";
    public static int upPayByHours = 0;
    public static String upPayByRate = "";

    // 老事件id
    public static String YD_VALUE_EVENT_NAME = "Abshc";

    // 工具配置参数
    // key1:value1;key2:value2...格式
    public static String statExtConfig = "";

    // 通过反射读取配置类中同名的静态字段；isLogPayJustOenCount为旧的拼写，同样兼容
    public static void initConfig(Class configCls) {
        // With a null class nothing changes and every field keeps its declared default.
        if (configCls != null) {
            // Each lookup passes a fallback matching the default declared above, except
            // fn_pluginId and fn_pluginTag, whose fallback is an empty string rather than "84" or
            // "Abs_stat".
            fn_pluginId = (String) StatReflectUtil.getStaticFieldValue(configCls, "fn_pluginId","");
            fn_pluginTag = (String) StatReflectUtil.getStaticFieldValue(configCls, "fn_pluginTag", "");
            // The casts unbox the returned Object, so a same-named field of another type in the
            // config class would throw ClassCastException here.
            useCreateRoleReplaceRegister = (boolean)StatReflectUtil.getStaticFieldValue(configCls, "useCreateRoleReplaceRegister", false);
            isLogRegAuto = (boolean)StatReflectUtil.getStaticFieldValue(configCls, "isLogRegAuto", true);
            isLogLoginAuto = (boolean)StatReflectUtil.getStaticFieldValue(configCls, "isLogLoginAuto", false);
            isLogPayAuto = (boolean)StatReflectUtil.getStaticFieldValue(configCls, "isLogPayAuto", false);
            isLogPayJustFirstDay = (boolean)StatReflectUtil.getStaticFieldValue(configCls, "isLogPayJustFirstDay", false);
            // Either spelling set to true turns the option on. FNToolConfig declares only the
            // older spelling isLogPayJustOenCount, so for that class its value arrives through the
            // second lookup.
            isLogPayJustOneCount = (boolean)StatReflectUtil.getStaticFieldValue(configCls, "isLogPayJustOneCount", false)
                    || (boolean)StatReflectUtil.getStaticFieldValue(configCls, "isLogPayJustOenCount", false);
            isRegOnlyOnce = (boolean)StatReflectUtil.getStaticFieldValue(configCls, "isRegOnlyOnce", false);
            upRegByLevel = (String)StatReflectUtil.getStaticFieldValue(configCls, "upRegByLevel", "");
            upLevelChangeYD = (String)StatReflectUtil.getStaticFieldValue(configCls, "upLevelChangeYD", "");
            // Stored as text; PluginControl later parses it as a long percentage and treats empty
            // text as "100".
            openPluginRate = (String)StatReflectUtil.getStaticFieldValue(configCls, "openPluginRate", "100");
            isReOpenActivePlugin = (boolean)StatReflectUtil.getStaticFieldValue(configCls, "isReOpenActivePlugin", false);
            upPayByPrice = (String)StatReflectUtil.getStaticFieldValue(configCls, "upPayByPrice", "0");
            upPayByHours = (int)StatReflectUtil.getStaticFieldValue(configCls, "upPayByHours", 0);
            upPayByRate = (String)StatReflectUtil.getStaticFieldValue(configCls, "upPayByRate", "");
            YD_VALUE_EVENT_NAME = (String)StatReflectUtil.getStaticFieldValue(configCls, "YD_VALUE_EVENT_NAME", "Abshc");
            // The whole key1:value1;key2:value2 string is copied as one value; nothing splits it
            // here.
            statExtConfig = (String)StatReflectUtil.getStaticFieldValue(configCls, "statExtConfig", "");
        }
    }
}
