/*
 * Builds YD event payloads as '|'-joined key:value pairs and sends them through
 * FNLog2Manager.logCustomEvent. Event-specific helpers such as logYdPurchase and logYdRegEvent
 * build the pairs, and logYdEvent appends common fields: channel extra data, build id, Android id,
 * generated s_rid and rid. initYDLogBeforeFNInit copies manifest meta-data into ChannelEnv's
 * static fields by reflection and then starts FNLog2Manager. Static fields cache the rid, the
 * generated rid and the build id across calls.
 */
package com.lanvelor.fnsdk.tool.stat.log;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.log2.FNLog2Manager;
import com.lanvelor.fnsdk.core.util.ApkUtil;
import com.lanvelor.fnsdk.core.util.StringUtil;
import com.lanvelor.fnsdk.tool.stat.AbsFNToolConfig;
import com.lanvelor.fnsdk.tool.stat.utils.FNHttpUtils;
import com.lanvelor.fnsdk.tool.stat.utils.StatReflectUtil;

/**
 * YD 日志上报
 */
public class FNYDLogHolder {

    /**
     * Joins elements in getEventValue; getEventValue also strips it from the end of the joined
     * string.
     */
    public static final String MSG_SEPARATOR = "|";
    static final String YD_VALUE_LEVEL_EVENT_NAME = "level";
    static final String YD_VALUE_REG_EVENT_NAME = "reg";
    static final String YD_VALUE_PURCHASE_EVENT_NAME = "cz";

    public static final String YD_VALUE_INIT_NAME = "init";
    public static final String YD_VALUE_CREATE_ORDER = "order";
    public static final String YD_VALUE_LOG_PAY_FINISH = "log_pay_finish";
    public static final String YD_VALUE_OPEN_EVENT = "open";

    private static final String YD_PARAM_EVENT = "event";
    private static final String YD_PARAM_EVENT_NAME = "eventname";
    private static final String YD_PARAM_EVENT_VALUE = "eventvalue";

    private static String fnRid; //fn的rid字段
    private static String statRid; //rid(自动生成)
    private static String apkBuildTime; //编译id（打包时生成的）


    // ret:succ|fail|cel
    public static final String MSG_RET_SUCC =  getElementValue("ret", "succ"); //必要字段
    public static final String MSG_RET_FAIL =  getElementValue("ret", "fail"); //必要字段
    public static final String MSG_RET_CEL =  getElementValue("ret", "cel"); //必要字段

    /**
     * Any reflection or package lookup failure is silently ignored, but initStart still runs.
     * projectId is written only when non-empty, whereas fngid and fnpid are written even when they
     * fall back to "".
     */
    public static void initYDLogBeforeFNInit(Context context){
        Class<?> envClass = null;
        try{
            envClass = Class.forName("com.lanvelor.fnsdk.core.log2.ChannelEnv");
            ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String projectId = getMetaData(appinfo, "fnweb_projectid", "");
            if(!TextUtils.isEmpty(projectId)){
                StatReflectUtil.setStaticFieldValue(envClass, "projectId", projectId);
            }

            String fngid = getMetaData(appinfo, "com.lanvelor.fnsdk.FNGID", "");
            StatReflectUtil.setStaticFieldValue(envClass, "fngid", fngid);

            String fnpid = getMetaData(appinfo, "com.lanvelor.fnsdk.FNPID", "");
            StatReflectUtil.setStaticFieldValue(envClass, "fnpid", fnpid);

            StatReflectUtil.setStaticFieldValue(envClass, "appVer", ApkUtil.getAppVersion(context));
            StatReflectUtil.setStaticFieldValue(envClass, "sdkVer", "3.1.8.18");
            StatReflectUtil.setStaticFieldValue(envClass, "pkg", context.getPackageName());

        }catch (Exception e){
        }

        FNLog2Manager.getInstance().initStart(context);
    }
    /**
     * Returns defValue for an empty key, missing meta-data, a null value or an empty string. Other
     * values go through toString, e.g. an integer 123 becomes "123".
     */
    private static String getMetaData(ApplicationInfo appinfo, String s, String defValue) {
        try {
            if (TextUtils.isEmpty(s)) {
                return defValue;
            }
            if (appinfo == null || appinfo.metaData == null){
                return defValue;
            }
            Object object = appinfo.metaData.get(s);
            if (object == null) {
                return defValue;
            }
            String val =  object.toString();
            if (TextUtils.isEmpty(val)) {
                return defValue;
            }
            return val;
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * 记录到yd
     * @param eventValueArgs 键值对 key:value|key:value 这样的格式
     */
    public static void logYdEvent(Context context,String eventName,String eventValueArgs){
        //封装通用字段上报的内容
        String statExtData = getCommonValue(context);

        // Caller pairs come first, then the common fields, e.g. "ret:succ|uid:7" plus
        // "build_time:b|anid:x|rid:" gives "ret:succ|uid:7|build_time:b|anid:x|rid:".
        String eventValue = getEventValue(eventValueArgs,statExtData);
        SsjjFNParams params = new SsjjFNParams();
        // The event parameter is the same shared constant for every YD event; only eventname tells
        // them apart.
        params.put(YD_PARAM_EVENT,AbsFNToolConfig.YD_VALUE_EVENT_NAME);
        params.put(YD_PARAM_EVENT_NAME,eventName);
        params.put(YD_PARAM_EVENT_VALUE,checkStrIegal(eventValue));

        LogUtil.i("yd  hui chuan:" + eventName + ",eventValue:" + eventValue);
        FNLog2Manager.getInstance().logCustomEvent(AbsFNToolConfig.YD_VALUE_EVENT_NAME,params);
    }

    public static void logYdPurchase(Activity context,String result,String money,String productName,String uid,String desc){
        //空的其相对可以设置一个默认值
        productName = TextUtils.isEmpty(productName) ? "null" : productName;
        //打印失败信息服务器所给code与msg
        String eventValue = null;
        // Only a result equal to "ret:succ" counts as success. Any other value, null included,
        // takes the failure branch and adds err:desc. A null money becomes "pr:null" through the
        // string concatenation.
        if(MSG_RET_SUCC.equals(result)){
            eventValue = getEventValue(result,
                    getElementValue("pr","" + money),
                    getElementValue("pn",productName),
                    getElementValue("uid",uid)
            );
        }else{
            eventValue = getEventValue(result,
                    getElementValue("pr","" + money),
                    getElementValue("pn",productName),
                    getElementValue("uid",uid),
                    getElementValue("err",desc)
            );
        }

        logYdEvent(context,YD_VALUE_PURCHASE_EVENT_NAME,eventValue);
    }

    public static void logYdRegEvent(Activity context,String result,String uid,String desc){

        // The server time is sampled once and sent as serTime in both branches.
        long time = FNHttpUtils.getServerTime();

        String eventValue = null;
        if(MSG_RET_SUCC.equals(result)){
            eventValue = getEventValue(
                    result,
                    getElementValue("uid",uid),
                    getElementValue("serTime",time+""));
        }else{
            eventValue = getEventValue(
                    result,
                    getElementValue("uid",uid),
                    getElementValue("serTime",time+""),
                    getElementValue("err",desc));
        }

        logYdEvent(context,YD_VALUE_REG_EVENT_NAME,eventValue);
    }


    /**
     * 获得格式化的拼接串
     */
    public static String getEventValue(String... msgs){
        String result = "";
        try {
            if(msgs != null && msgs.length > 0){
                StringBuilder strBuilder = new StringBuilder();
                for(String msg:msgs){
                    if(!TextUtils.isEmpty(msg)){
                        strBuilder.append(msg).append(MSG_SEPARATOR);
                    }
                }

                result = strBuilder.toString();
                if(result.endsWith(MSG_SEPARATOR)){
                    result = result.substring(0,result.length() - MSG_SEPARATOR.length());
                }
            }
        }catch (Exception e ) {
            e.printStackTrace();
        }
        return result;
    }

    private static String checkStrIegal(String str){
        // Turns null into "" so the eventvalue parameter always holds a string.
        str = TextUtils.isEmpty(str) ? "" : str;
        return str;
    }

    /**
     * 获得通用字段信息
     * @param context
     *
     //rid,    //本次web与app交互唯一id
     //	    build_time,    //本次app构建的唯一id
     //	    s_rid,      //内部使用的rid
     //	    anid    //android id
     */
    private static String getCommonValue(Context context){
        // The rid element is always present: with no rid it is sent as "rid:".
        String ridElement = getElementValue("rid",getFnRid());//原始的rid(保持原样如果在本地为空的话)
        // While the rid is empty, a new s_rid is made on every call, e.g. 1700000000000 followed
        // by 7 random characters. Once a rid exists, the last s_rid is reused, and if none was
        // ever made the s_rid element is left out.
        if(TextUtils.isEmpty(getFnRid())){
            //计算方式 目前为：当前时间 + 7位随机字符
            statRid =  System.currentTimeMillis() + StringUtil.getRandomString(7);
        }

        String statRidElement = "";
        if(!TextUtils.isEmpty(statRid)){
            statRidElement = getElementValue("s_rid",statRid);
        }

        String buildTimeElement = getElementValue("build_time",getBuildTime(context)); //记录该质量分析上报的信息为哪个build所返回

        //设置第三方参数
        String statExtDataElement = getStatExtDataElement();//各渠道定制数据
        // The Android id is read from Settings.System. A missing value still yields "anid:".
        String androidIdElement = getElementValue("anid", Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID)); //android id

        // Order in the payload: extra data, build_time, anid, s_rid, rid. Empty extra data is
        // dropped by getEventValue.
        return getEventValue(statExtDataElement, buildTimeElement,androidIdElement,statRidElement,ridElement);
    }

    /**
     *
     * @param key
     * @param value
     * @return key为空时返回""，否则为 key:value（value为空时为 key:）
     */
    public static String getElementValue(String key, String value){
        // Empty values are kept as "key:", e.g. ("pr", null) gives "pr:". An empty key gives "",
        // which getEventValue then drops.
        if(!TextUtils.isEmpty(key)){
            return key + ":" + (TextUtils.isEmpty(value) ? "" : value);
        }else{
            return "";
        }
    }

    /**
     * 获取FN编译id
     * @param context
     * @return
     */
    public static String getBuildTime(Context context){
        // The value is cached after the first successful read. Any exception, such as missing
        // meta-data, caches "not_found", so no later call retries. A null from getString is not
        // cached and is looked up again next time.
        if(TextUtils.isEmpty(apkBuildTime)){
            try{
                ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                apkBuildTime =  app.metaData.getString("com.lanvelor.fnsdk.FNBUILDID");
            }catch(Exception e){
                apkBuildTime =  "not_found";
            }
        }
        return apkBuildTime;
    }

    public static String getStatExtDataElement(){
        // Returned as is and placed first in each payload's common fields.
        return AbsFNToolConfig.statExtConfig;
    }

    public static String getFnRid(){
        // Reads the public static field rid of ChannelEnv by reflection. The value is cached once
        // non-empty, so while it stays empty every call reflects again.
        if(TextUtils.isEmpty(fnRid)){
            try {
                Class<?> cls = Class.forName("com.lanvelor.fnsdk.core.log2.ChannelEnv");
                fnRid = (String) cls.getField("rid").get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fnRid;
    }
}
