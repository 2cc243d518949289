/*
 * Connects the SDK core's adapter calls to the statistics manager StatMgr. init subscribes to the
 * core's reg, login, pay and create_order events and routes each one to a reporting method. invoke
 * handles the manual logRegFinish, logPayFinish and setChannelInfo calls. A purchase is checked
 * for numeric count and price, then passes a chain of config filters (first day, count cap,
 * minimum price, hours since first login, rate) before it is posted, and results are recorded
 * through FNYDLogHolder. The current uid in mUid is shared by every path, and logLoginFinish sets
 * it along with the first-login time that the filters read. Manual purchases made while the
 * plug-in is disabled are stored through PluginControl and re-posted after a random delay on a
 * later login.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.tool.stat.Channel.ChannelInfoCallBack;
import com.lanvelor.fnsdk.tool.stat.Channel.ChannelInfoEntry;
import com.lanvelor.fnsdk.tool.stat.log.FNYDLogHolder;
import com.lanvelor.fnsdk.tool.stat.log.StatLogConfigCenter;
import com.lanvelor.fnsdk.tool.stat.utils.CacheUtils;
import com.lanvelor.fnsdk.tool.stat.utils.DebugUtils;
import com.lanvelor.fnsdk.tool.stat.utils.FNHttpUtils;
import com.lanvelor.fnsdk.tool.stat.utils.StatReflectUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsStatAdapter extends SsjjFNAdapter {

    @Override
    public boolean isSurportFunc(String funcName) {
        // Only the two manual logging functions are reported as supported, although invoke also
        // answers "setChannelInfo".
        return isIn(funcName, FUNC_logRegFinish, FUNC_logPayFinish);
    }

    private static final String FN_EVENT_LOGIN = "login";
    private static final String FN_EVENT_PAY = "pay";
    private static final String FN_EVENT_CREATE_ORDER = "create_order";
    private static final String FN_EVENT_REG = "reg";

    private static final String FUNC_logPayFinish = "func_logPayFinish";
    private static final String FUNC_logRegFinish = "func_logRegFinish";
    /**
     * Cap passed to isNeedPostCurPayTime; it only applies when
     * AbsFNToolConfig.isLogPayJustOneCount is on.
     */
    private static final int PURCHASE_MAX_COUNT = 1;
    /**
     * 包含渠道信息，每个渠道的商品id,单价...等, JSON格式 或者 SsjjFNParams 或者 SsjjFNProduct
     */
    private static final String PARAM_productInfo = "param_pay_productinfo";
    
    /**
     * Replaced by init, by the UI-thread runnable and by login; the reporting paths read it as
     * their Context.
     */
    protected Activity mActivity;

    /**
     * "0" marks an unknown user, and the login handler treats "0" like an empty uid. It is
     * overwritten by reg events and logLoginFinish, so create_order and pay logs sent before
     * either of those carry "0".
     */
    private String mUid = "0";

    @Override
    public void init(Activity activity, final SsjjFNInitListener initListener) {
        this.mActivity = activity;
        // The stat config, debug helper and server-time request start synchronously. The config
        // parse and plugin start are posted to the UI thread, so they run after init returns when
        // init is called on that thread.
        StatMgr.getInstance().initConfig(activity);

        DebugUtils.init(activity);
        FNHttpUtils.getServerTime(mActivity, null);
        // 在UI线程中加载配置信息并初始化插件
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AbsStatAdapter.this.mActivity = activity;
                // 加载本地配置信息
                StatLogConfigCenter.parseConfig();
                // 首先检查是否需要重新激活插件
                PluginControl.getInstance().checkNeedReOpenSdk(mActivity);
                // Listener registration and StatMgr startup happen only when PluginControl reports
                // the plug-in enabled. Otherwise a cancel record with the open rate is logged and
                // the core events are never subscribed to.
                if (PluginControl.getInstance().isEnableSdk(activity)) {
                    long t1 = System.currentTimeMillis();
                    // registerSdkEventListener sits outside the try, so only failures in
                    // initPlugin are logged as an init failure; the measured time covers both
                    // calls.
                    AbsStatAdapter.this.registerSdkEventListener(activity);
                    try {
                        AbsStatAdapter.this.initPlugin(activity);
                    } catch (Exception e) {
                        String retValue = FNYDLogHolder.getEventValue(FNYDLogHolder.MSG_RET_FAIL,
                                FNYDLogHolder.getElementValue("err", e.getMessage()));
                        FNYDLogHolder.logYdEvent(mActivity, FNYDLogHolder.YD_VALUE_INIT_NAME, retValue);
                        e.printStackTrace();
                    }
                    long t2 = System.currentTimeMillis();
                    LogUtil.i("initPlugin -> " + (t2 - t1) + "ms");
                } else {
                    LogUtil.e("未启用插件，关闭插件所有功能...");
                    String retValue = FNYDLogHolder.getEventValue(FNYDLogHolder.MSG_RET_CEL,
                            FNYDLogHolder.getElementValue("rt", AbsFNToolConfig.openPluginRate),
                            FNYDLogHolder.getElementValue("err", "rt_cel"));
                    FNYDLogHolder.logYdEvent(mActivity, FNYDLogHolder.YD_VALUE_INIT_NAME, retValue);
                }
            }
        });
    }

    /**
     * 初始化插件
     *
     * @param activity
     */
    private void initPlugin(Activity activity) {
        StatMgr.getInstance().initInAdapter(activity);
    }

    /**
     * 注册core处理命令
     *
     * @param activity
     */
    private void registerSdkEventListener(final Activity activity) {
        // Builds the single pipe-joined subscription string "reg|login|pay|create_order" that is
        // passed to the core's addFNEventListener.
        String eventNames = FN_EVENT_REG + "|" + FN_EVENT_LOGIN + "|" + FN_EVENT_PAY + "|" + FN_EVENT_CREATE_ORDER;
        SsjjFNParams params = new SsjjFNParams();
        params.put("eventName", eventNames);
        SsjjFNSDK.getInstance().invoke(activity, "addFNEventListener", params, new SsjjFNListener() {

            @Override
            public void onCallback(int ret, String msg, SsjjFNParams param) {
                String eventName = param.get("eventName");
                String eventState = param.get("eventState"); // 0|1
                String eventData = param.get("eventData");
                String orderId = param.get("orderId");
                LogUtil.i("receive event=" + eventName + ", state=" + eventState +
                        ", data=" + eventData + ", orderId=" + orderId);

                // Every branch requires eventState "1". Reg, login and pay also need their
                // matching AbsFNToolConfig auto flag, while create_order is always handled.
                if (AbsFNToolConfig.isLogRegAuto && FN_EVENT_REG.equalsIgnoreCase(eventName) && "1".equalsIgnoreCase(eventState)) {
                    if (!AbsFNToolConfig.useCreateRoleReplaceRegister) { // 使用创角做注册转化，屏蔽掉注册上报
                        String uid = param.get("uid");
                        // mUid is updated before the enable check, so a later create_order or
                        // purchase log uses this uid even when the reg post is skipped.
                        mUid = uid;

                        if (!PluginControl.getInstance().isEnableSdk(activity)) {
                            FNYDLogHolder.logYdRegEvent(mActivity, FNYDLogHolder.MSG_RET_FAIL, uid, "sdk_not_open");
                            return;
                        }
                        postRegEvent(uid);
                    }
                } else if (AbsFNToolConfig.isLogLoginAuto && FN_EVENT_LOGIN.equalsIgnoreCase(eventName) && "1".equalsIgnoreCase(eventState)) {
                    String uid = param.get("uid");
                    // The uid is resolved in three steps: the event's uid param, then the "uid"
                    // field of the eventData JSON, then the cached mUid. For example, uid "0" with
                    // eventData {"uid":"123"} posts login for "123".
                    if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
                        try {
                            JSONObject jsonObj = new JSONObject(eventData);
                            uid = jsonObj.optString("uid");
                        } catch (JSONException e) {
                        }
                        if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
                            uid = mUid;
                        }
                    }

                    postLoginEvent(activity, uid);
                } else if (AbsFNToolConfig.isLogPayAuto && FN_EVENT_PAY.equalsIgnoreCase(eventName) && "1".equalsIgnoreCase(eventState)) {
                    try {
                        // All four fields are read with optString, so a missing key becomes an
                        // empty string. postPayEvent then rejects it as price_or_count_err.
                        JSONObject jsonObj = new JSONObject(eventData);

                        String productName = jsonObj.optString("productName");
                        String productId = jsonObj.optString("productId");
                        String productCount = jsonObj.optString("productCount");
                        String price = jsonObj.optString("price");
                        postPayEvent(productId, productName, productCount, price);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (FN_EVENT_CREATE_ORDER.equalsIgnoreCase(eventName) && "1".equalsIgnoreCase(eventState)) {
                    String retValue = FNYDLogHolder.getEventValue(FNYDLogHolder.getElementValue("orderId", orderId),
                            FNYDLogHolder.getElementValue("uid", mUid));
                    FNYDLogHolder.logYdEvent(mActivity, FNYDLogHolder.YD_VALUE_CREATE_ORDER, retValue);
                }
            }
        });
    }

    @Override
    public boolean invoke(final Activity activity, String funcName, SsjjFNParams params, SsjjFNListener callback) {
        // Manual registration posts only while automatic reg reporting is off, but the call
        // returns true in both cases.
        if (FUNC_logRegFinish.equalsIgnoreCase(funcName)) {
            if (!AbsFNToolConfig.isLogRegAuto) {
                String uid = params.get("uid");
                postRegEvent(uid);
            }
            return true;
        } else if (FUNC_logPayFinish.equalsIgnoreCase(funcName)) {
            String infoJson;
            try {
                infoJson = "";
                if (params != null) {
                    // The raw params are logged as pay_info before any validation, so every manual
                    // call leaves a record, including calls with null params, which log an empty
                    // string.
                    infoJson = params.toJson();
                }
            } catch (Exception e) {
                infoJson = "params toJson err :" + e.getMessage();
            }
            FNYDLogHolder.logYdEvent(mActivity, FNYDLogHolder.YD_VALUE_LOG_PAY_FINISH,
                    FNYDLogHolder.getElementValue("pay_info", infoJson));
            try {
                if (params == null) {
                    LogUtil.e(PARAM_productInfo + " params is null");
                    FNYDLogHolder.logYdPurchase(mActivity, FNYDLogHolder.MSG_RET_FAIL, "", "", mUid, "params_is_null");
                    return false;
                }
                LogUtil.i(params.toJson());

                // 已开启pay事件自动上报，不处理手动上报
                if (AbsFNToolConfig.isLogPayAuto) {
                    FNYDLogHolder.logYdPurchase(mActivity, FNYDLogHolder.MSG_RET_FAIL, "", "", mUid, "isLogPayAuto_" + AbsFNToolConfig.isLogPayAuto);
                    return false;
                }

                // The product info is looked up as an object first and then as a string value
                // under the same key. This lets callers pass either a product object or a JSON
                // string.
                Object obj = params.getObj(PARAM_productInfo);
                if (obj == null) {
                    obj = params.get(PARAM_productInfo);
                }

                LogUtil.i(PARAM_productInfo + ": " + obj);

                if (obj == null) {
                    LogUtil.e("Not found " + PARAM_productInfo + ", params=" + params);
                    FNYDLogHolder.logYdPurchase(mActivity, FNYDLogHolder.MSG_RET_FAIL, "", "", mUid, "productinfo_is_null");
                    return false;
                }

                SsjjFNProduct productInfo = null;

                if (obj != null) {
                    // Four forms are accepted: a product, SsjjFNParams, FNParam or a JSON string.
                    // Any other type, or a string that is not valid JSON, leaves productInfo null
                    // and ends in Product_is_null.
                    if (obj instanceof SsjjFNProduct) {
                        productInfo = (SsjjFNProduct) obj;
                    } else if (obj instanceof SsjjFNParams) {
                        productInfo = new SsjjFNProduct();
                        productInfo.fromJson(((SsjjFNParams) obj).toJson());
                    } else if (obj instanceof FNParam) {
                        productInfo = new SsjjFNProduct();
                        productInfo.fromJson(((FNParam) obj).toJson());
                    } else if (obj instanceof String) {
                        try {
                            JSONObject jsonProductInfo = new JSONObject((String) obj);
                            productInfo = new SsjjFNProduct();
                            productInfo.fromJson(jsonProductInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (productInfo == null) {
                    LogUtil.e("Product is null. Not found " + PARAM_productInfo + ", params=" + params);
                    FNYDLogHolder.logYdPurchase(mActivity, FNYDLogHolder.MSG_RET_FAIL, "", "", mUid, "Product_is_null");
                    return false;
                }


                // A disabled plug-in does not drop the purchase. checkIsNeedReActive may store it
                // for rePostPayEvent to send after a later login, but this call still returns
                // false.
                if (!PluginControl.getInstance().isEnableSdk(activity)) {
                    // 判断是否需要重新激活插件
                    FNYDLogHolder.logYdPurchase(mActivity, FNYDLogHolder.MSG_RET_FAIL, "", "", mUid, "sdk_config_disable");
                    checkIsNeedReActive(activity, productInfo);
                    return false;
                }

                // true is returned once postPayEvent has been called, even if its own checks or
                // StatMgr then decide not to post.
                postPayEvent(productInfo.productId, productInfo.productName, productInfo.productCount, productInfo.price);
                return true;
            } catch (Throwable e) {
                FNYDLogHolder.logYdPurchase(mActivity, FNYDLogHolder.MSG_RET_FAIL, "", "", mUid, e.getMessage());
                e.printStackTrace();
            }
        } else if ("setChannelInfo".equals(funcName)) {
            LogUtil.i("==setChannelInfo==");
            return getStatChannelInfo(activity, new ChannelInfoCallBack() {

                @Override
                public void callBack(ChannelInfoEntry caoInfo) {

                    // The cid, aid and oid static fields of ChannelEnv are set by reflection only
                    // when the callback delivers valid info. Otherwise they keep their previous
                    // values.
                    if (caoInfo != null && caoInfo.isValid) {
                        try {
                            // 通过反射设置ChannelEnv的渠道信息
                            Class<?> channelEnv = Class.forName("com.lanvelor.fnsdk.core.log2.ChannelEnv");
                            StatReflectUtil.setStaticFieldValue(channelEnv, "cid", caoInfo.cid);
                            StatReflectUtil.setStaticFieldValue(channelEnv, "aid", caoInfo.aid);
                            StatReflectUtil.setStaticFieldValue(channelEnv, "oid", caoInfo.oid);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        }
        return false;
    }

    /**
     * 获取渠道id；
     *
     * @param activity
     */
    private boolean getStatChannelInfo(Activity activity, ChannelInfoCallBack callBack) {
        // The boolean from StatMgr is what invoke returns for setChannelInfo.
        return StatMgr.getInstance().getStatChannelInfo(activity, callBack);
    }

    /**
     * 检测支付是否需要重新激活插件
     *
     * @param activity
     * @param productInfo
     */
    private void checkIsNeedReActive(Activity activity, SsjjFNProduct productInfo) {

        // Storing a purchase for later needs both the re-open config flag and a product, and the
        // plug-in is checked again here against mActivity.
        if (!AbsFNToolConfig.isReOpenActivePlugin) {
            return;
        }
        if (productInfo == null) {
            return;
        }
        if (!PluginControl.getInstance().isEnableSdk(mActivity)) {
            JSONObject payObj = new JSONObject();

            try {
                // Entries pile up in memory for the life of this instance, starting from the stored
                // list, and the whole array is written back each time.
                if (savePayLogs == null) {
                    // The stored list is read once, the first time it is needed. After that the
                    // in-memory array is the source that gets appended to and written back.
                    String saved = PluginControl.getInstance().getStringSp(mActivity, PluginConstant.SAVE_NEED_REPOST_PAY_LOG, "");
                    savePayLogs = TextUtils.isEmpty(saved) ? new JSONArray() : new JSONArray(saved);
                }
                // Fields are stored under the same keys that the repost task reads with getString.
                // A missing field there throws JSONException and skips that entry.
                payObj.put("productId", productInfo.productId);
                payObj.put("productName", productInfo.productName);
                payObj.put("price", productInfo.price);
                payObj.put("productCount", productInfo.productCount);
                savePayLogs.put(payObj);
                // 保存数据，
                PluginControl.getInstance().setStringSp(mActivity, PluginConstant.SAVE_NEED_REPOST_PAY_LOG, savePayLogs.toString());
                LogUtil.i("需要重新激活插件");
                //将激活插件状态修改为需要激活状态
                PluginControl.getInstance().setStringSp(activity, PluginConstant.PLUGIN_NEED_RE_OPEN, PluginConstant.NEED_RE_OPEN);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created lazily by rePostPayEvent and reused for later reposts; onDestroy cancels it and sets
     * it to null.
     */
    private Timer mTimer;

    private TimerTask mRePostTask;

    /**
     * In-memory copy of the stored purchase list, loaded lazily by checkIsNeedReActive.
     */
    private JSONArray savePayLogs;

    /**
     * 激活插件之后，检测上报pay日志
     */
    private void rePostPayEvent(Activity activity) {
        String payLogs = PluginControl.getInstance().getStringSp(mActivity, PluginConstant.SAVE_NEED_REPOST_PAY_LOG, "");
        LogUtil.i("保存的：" + payLogs);
        // An empty or missing store means nothing to resend; a stored "[]" parses but fails the
        // length check.
        if (!TextUtils.isEmpty(payLogs)) {
            if (mTimer == null) {
                mTimer = new Timer();
            }
            try {
                final JSONArray logs = new JSONArray(payLogs);
                if (logs.length() > 0) {
                    // A reg event for the current uid is posted before the saved purchases are
                    // scheduled. postRegEvent's guards keep it from repeating for a uid already
                    // marked as registered.
                    postRegEvent(mUid);

                    // 延迟3-20分钟
                    int milliseconds = (int) (Math.random() * 1020.0 + 180.0) * 1000;
                    // A repost still pending from an earlier login is replaced, so the saved
                    // purchases go out once.
                    if (mRePostTask != null) {
                        mRePostTask.cancel();
                    }
                    mRePostTask = new TimerTask() {
                        @Override
                        public void run() {

                            // Runs on the Timer's own thread, not the UI thread. Each saved entry
                            // goes through postPayEvent and its full set of filters, so any entry
                            // may still be cancelled. A bad entry is skipped and the loop
                            // continues.
                            for (int i = 0; i < logs.length(); i++) {
                                try {
                                    JSONObject jsonObj = logs.getJSONObject(i);

                                    String productId = jsonObj.getString("productId");
                                    String productName = jsonObj.getString("productName");
                                    String productCount = jsonObj.getString("productCount");
                                    String price = jsonObj.getString("price");
                                    postPayEvent(productId, productName, productCount, price);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The stored key is emptied after the timer runs, even when reading
                            // an entry threw.
                            PluginControl.getInstance().setStringSp(mActivity, PluginConstant.SAVE_NEED_REPOST_PAY_LOG, "");

                        }
                    };
                    mTimer.schedule(mRePostTask, milliseconds);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            LogUtil.i("没有需要重新上报的日志");
        }
    }

    /**
     * 上报付费事件
     */
    private void postPayEvent(String productId, String productName, String productCount, String price) {
        // The server time is read before validation and fed to the day and hour filters. It is the
        // value that FNHttpUtils.getServerTime, called in init, makes available.
        long serTime = FNHttpUtils.getServerTime();
        LogUtil.i("post_pay_event");
        int count ;
		String failReason;
        try {
            // Both strings must parse as whole numbers. For example, price "6.00" or count ""
            // throws here and is logged as price_or_count_err without posting. price is only
            // parsed to check it, and its value is not kept.
            count = Integer.valueOf(productCount);
            Integer.valueOf(price);
        } catch (Exception e) {
            e.printStackTrace();
			failReason = "price_or_count_err";
			FNYDLogHolder.logYdPurchase(mActivity, FNYDLogHolder.MSG_RET_FAIL, price, productName, mUid, failReason);
            return;
        }

        // A purchase that the config filters reject is logged as cancelled (MSG_RET_CEL), not as
        // failed.
        if (!isNeedPostPayEvent(price, serTime)) {
            LogUtil.i("==充值不上报==");
            failReason = "config_no_post_pay_event";
			FNYDLogHolder.logYdPurchase(mActivity, FNYDLogHolder.MSG_RET_CEL, price, productName, mUid, failReason);
        } else {
			try {
				StatMgr.getInstance().postPayEvent(productId, productName, productCount, price);
				// Success is logged and the per-uid post count is added only after StatMgr returns
				// without throwing. That count is what isNeedPostCurPayTime compares against.
				FNYDLogHolder.logYdPurchase(mActivity, FNYDLogHolder.MSG_RET_SUCC, price, productName, mUid, "");
				// 将充值次数和金额添加到缓存
                CacheUtils.addPostTime(mUid, mActivity);
                DebugUtils.toastPurchaseDebugInfo(mActivity, count,productName, productId);
			} catch (Throwable e) {
				e.printStackTrace();
				failReason = e.getMessage();
				FNYDLogHolder.logYdPurchase(mActivity, FNYDLogHolder.MSG_RET_FAIL, price, productName, mUid, failReason);
			}
			
		}
    }

    /**
     *
     * @param price
     * @param serTime
     * 
     * @return
     */
    protected boolean isNeedPostPayEvent(String price, long serTime) {
        // The checks run in order and the first one that fails returns false. If any check throws,
        // for example a non-numeric upPayByPrice, the catch falls through to return true, and the
        // purchase is posted.
        boolean isPost = false;
        try {
            // 判断是否只上报首次登录当天的
            LogUtil.i("========判断是否上报次数限制0=============" + AbsFNToolConfig.isLogPayJustOneCount);

            if (!isNeedPostPurchaseByFirstDay(mActivity, serTime)) {
                return isPost;
            }
            // 判断是否只上报最多X次
            LogUtil.i("========判断是否上报次数限制=============" + AbsFNToolConfig.isLogPayJustOneCount);
            if (!isNeedPostCurPayTime(mActivity, PURCHASE_MAX_COUNT)) {
                return isPost;
            }
            // 判断是否大于X元后才上报
            if (Integer.valueOf(price) <= Integer.valueOf(AbsFNToolConfig.upPayByPrice)) { // 计费金额小于多少不上报
                LogUtil.i("不上报pay   price: " + price);
                return isPost;
            }
            // 判断是否在首次登录后X小时内
            if (!isNeedPostCurPayHours(serTime)) {
                return isPost;
            }
            // The last gate is the rate check in StatLogConfigCenter, which is given the price
            // string.
            if (!StatLogConfigCenter.isNeedPostCurPayRate(mActivity, price)) {
                return isPost;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 是否是首次登陆的那一天
     *
     * @param context
     * @param curTime
     * @return
     */
    private boolean isNeedPostPurchaseByFirstDay(Context context, long curTime) {
        boolean isPost = true;
        //是否值上报首次登陆那天的
        if (AbsFNToolConfig.isLogPayJustFirstDay) {
            // Uses the first-login time stored for the current mUid. That time is stored by
            // logLoginFinish, so a purchase before any login is read against whatever CacheUtils
            // returns for that uid.
            long firstLoginTime = CacheUtils.getFirstLoginTime(mUid, context);

            LogUtil.i("首次登录时间：" + firstLoginTime);
            //判断是否是首次登录的那一日
            isPost = isFirstLoginDay(new Date(firstLoginTime), curTime);
            LogUtil.i("是否是第一次登陆的日子:" + isPost);
        }
        return isPost;
    }

    private boolean isFirstLoginDay(Date firstLoginDate, long nowTime) {
        Date now = new Date(nowTime);
        String nowDay = null;
        String day = null;
        SimpleDateFormat sf = null;
        LogUtil.i("day:" + nowTime);
        // Both times are formatted as yyyyMMdd in the device's default time zone and compared as
        // strings. For example, 23:59 on one day and 00:01 on the next give different strings, so
        // the result is false.
        sf = new SimpleDateFormat("yyyyMMdd");
        nowDay = sf.format(now);
        day = sf.format(firstLoginDate);
        LogUtil.i("day:" + day + ",nowDay:" + nowDay);
        return day.equals(nowDay);
    }


    private boolean isNeedPostCurPayTime(Context context, int maxTime) {
        boolean isPost = true;
        if (AbsFNToolConfig.isLogPayJustOneCount) {
            //判断是否是只限制上报1次
            int curTime = CacheUtils.getPostPayTime(mUid, context);
            LogUtil.i("已经上报的pay次数curTime:  " + curTime);
            // With maxTime 1, any recorded post for this uid blocks every later purchase while the
            // one-count flag is on.
            if (curTime >= maxTime) {
                isPost = false;
            }
        }
        return isPost;
    }

    /**
     * 是否在首次登录后X小时内上报
     *
     * @param curTime
     * @return
     */
    private boolean isNeedPostCurPayHours(long curTime) {

        boolean isPost = true;
        try {
            // A value of 0 or less turns the hour limit off.
            if (AbsFNToolConfig.upPayByHours > 0) {
                long firstLoginTime = CacheUtils.getFirstLoginTime(mUid, mActivity);
                LogUtil.i("首次登录时间：" + firstLoginTime);
                // Integer division truncates to whole hours. For example, a gap of 5,400,000 ms is
                // 1 hour, which is below an upPayByHours of 2, so the purchase is posted. A gap of
                // exactly 2 hours is blocked.
                long num = (curTime - firstLoginTime) / 1000 / 60 / 60;

                LogUtil.i("距离首次登录毫秒数目" + (curTime - firstLoginTime));
                LogUtil.i("距离首次登录小时数是：" + num);
                if (AbsFNToolConfig.upPayByHours <= num) {
                    isPost = false;
                }
            }
        } catch (Exception e) {
        }
        return isPost;
    }


    /**
     * 上报注册事件
     *
     * @param uid
     */
    private void postRegEvent(String uid) {
        // When the reg-once config flag is on, the global flag in CacheUtils blocks registration
        // for every uid after the first.
        if (AbsFNToolConfig.isRegOnlyOnce && CacheUtils.getHasRegOne(mActivity)) {
            LogUtil.i("已经上报了一次，不再上报");
        } else {
            if (!StatLogConfigCenter.getHasReg(mActivity, uid)) {
                LogUtil.i("post reg event:" + uid);
                // The uid is marked as registered before the post decision, so a deferred reg is
                // never posted again through this method. logRoleLevel sends deferred regs through
                // StatLogConfigCenter.logRegEvent.
                StatLogConfigCenter.setHasReg(mActivity, uid, true);

                // 判断是否需要立刻上报reg
                if (StatLogConfigCenter.isNeedPostRegNow()) {
                    StatLogConfigCenter.postRegNow(mActivity, uid);
                } else {
                    LogUtil.i("==延迟上报==");
                }
            } else {
                LogUtil.i("has already post reg event before:" + uid);
            }
        }
    }


    /**
     * 上报登录
     *
     * @param uid
     */
    private void postLoginEvent(Activity activity, String uid) {
        StatMgr.getInstance().postLoginEvent(activity, uid);
    }

    @Override
    public void exit(SsjjFNExitListener listener) {
        LogUtil.i("stat release");

        StatMgr.getInstance().exit();
    }

    @Override
    public void logLoginFinish(String uid) {
        this.mUid = uid;
        // mUid is assigned first so that the first-login time is stored under the new uid.
        CacheUtils.saveFirstLoginTime(mUid, mActivity);
        // Saved purchases are re-posted only after the first-login time is stored, since the pay
        // filters read it, and only while the plug-in is enabled, so a disabled run keeps them.
        if (PluginControl.getInstance().isEnableSdk(mActivity)) {
            rePostPayEvent(mActivity);//重新上报pay
        }
        // Login is posted here only when the core's login event is not already being reported
        // automatically, so each login is sent once.
        if (!AbsFNToolConfig.isLogLoginAuto) {
            postLoginEvent(mActivity, uid);
        }
    }

    @Override
    public void login(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void logout(Activity activity) {
        // Forwards to StatMgr; mUid is left unchanged, so later logs keep the previous uid until
        // the next login or reg event.
        StatMgr.getInstance().logout(activity);
    }

    /**
     * This hook, like the other empty platform hooks for user, payment, update, sharing and UI
     * below, does nothing; this adapter only reports statistics.
     */
    @Override
    public void setOauthData(Activity activity, String data) {
    }

    @Override
    public void setUserListener(SsjjFNUserListener listener) {
    }

    @Override
    public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener updateListener) {
    }

    @Override
    public void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener listener) {
    }

    @Override
    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        // When create-role is configured to replace registration, the reg event handler skips its
        // post and registration for mUid is posted here instead. The role event itself is always
        // forwarded.
        if (AbsFNToolConfig.isLogRegAuto && AbsFNToolConfig.useCreateRoleReplaceRegister) {
            postRegEvent(mUid);
        }
        StatMgr.getInstance().postCreatRole(roleId, roleName, serverId, serverName);
    }

    @Override
    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
    }

    @Override
    public void logRoleLevel(String roleLevel, String serverId) {
        // A level that does not parse falls back to 1 for StatMgr only. For example, "abc" sends
        // level 1 to StatMgr, but the raw "abc" still goes to the StatLogConfigCenter calls.
        int level = 1;
        try {
            level = Integer.valueOf(roleLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i("logRoleLevel level: " + roleLevel + " uid：" + mUid);
        // 如果不是当次上报注册，则需要在第一次上报等级时通知上报注册
        if (!StatLogConfigCenter.isNeedPostRegNow()) {
            // A deferred registration is handed to the config center on each level report,
            // together with the level.
            StatLogConfigCenter.logRegEvent(mActivity, mUid, roleLevel);
        }
        // 判断是否需要上报等级事件
        StatLogConfigCenter.logLevelEvent(mActivity, mUid, roleLevel);

        StatMgr.getInstance().postRoleLevelUpEvent(level);
    }

    @Override
    public void logSelectServer(String roleLevel, String userName, String serverId) {
    }


    @Override
    public void share(Activity activity) {
    }

    @Override
    public void showBBS(Activity activity) {
    }

    @Override
    public void showFloatBar(Activity activity) {
    }

    @Override
    public void showGameCenter(Activity activity) {
    }

    @Override
    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
    }

    @Override
    public void showUserCenter(Activity activity) {
    }

    @Override
    public void switchUser(Activity activity) {
    }


    @Override
    public void hideFloatBar(Activity activity) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * The activity lifecycle callbacks from here on are forwarded unchanged to StatMgr.
     */
    @Override
    public void onStart() {
        StatMgr.getInstance().onStart();
    }

    @Override
    public void onResume() {
        StatMgr.getInstance().onResume();
    }

    @Override
    public void onRestart() {
        StatMgr.getInstance().onRestart();
    }


    @Override
    public void onPause() {
        StatMgr.getInstance().onPause();
    }

    @Override
    public void onStop() {

        StatMgr.getInstance().onStop();

    }

    @Override
    public void onDestroy() {
        // A pending repost is dropped with its thread; the saved purchases stay stored for the next
        // login.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // StatMgr is torn down after the repost timer is cancelled.
        StatMgr.getInstance().onDestroy();
    }
}
