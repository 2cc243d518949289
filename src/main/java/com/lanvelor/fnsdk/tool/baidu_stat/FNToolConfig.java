/*
 * Holds the Baidu plugin's static settings. FNStatImpl reads isTest, appId, appKey and
 * activateInterval directly. AbsFNToolConfig.initConfig copies the shared options by field name.
 * statExtConfig is built from appId when the class is initialized, so it reads "appid:0" unless
 * the source value changes.
 */
package com.lanvelor.fnsdk.tool.baidu_stat;

/**
 * 百度统计插件的配置文件；
 * 
 */
public class FNToolConfig {
    // 工具的id
    public static String fn_pluginId = "16";
    // 工具的标识
    public static String fn_pluginTag = "baidu_stat";

    public static boolean useCreateRoleReplaceRegister = false;

    /**
     * Read in FNStatImpl.initInApplication, where true turns on Baidu SDK logging even when the
     * debug-mode check is false.
     */
    public static boolean isTest = false;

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


    /**
     * The next field keeps the older spelling isLogPayJustOenCount; AbsFNToolConfig.initConfig
     * reads both spellings and combines them.
     */
    public static boolean isLogPayJustFirstDay = false;
    //付费 是否仅第一次充值
    public static boolean isLogPayJustOenCount = false;

    //老计费点上报参数，保留字段值
    public static String upPayByPrice = "0";
    public static int upPayByHours = 0;
    public static String upPayByRate = "";

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    // 激活的插件，是否会被重新激活
    public static boolean isReOpenActivePlugin = false;

    // 应用id
    public static int appId = 0;
    // SDK密钥
    public static String appKey = "YOUR_APP_KEY";

    // 设置激活时长（单位：天）
    public static int activateInterval = 7;

    // 老游戏上报的事件名字
    public static String YD_VALUE_EVENT_NAME = "bdhc";


    // sdk配置参数
    // key1:value1;key2:value2...格式
    public static String statExtConfig = "appid:" + appId;
}
