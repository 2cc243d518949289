/*
 * Robolectric tests that drive the stat plug-in through FNToolAdapter and SsjjFNSDK events, then
 * search the shadow log for the lines each report writes. Static config fields are snapshotted
 * when the class loads and written back after every test, and the StatMgr and SsjjFNSDK singletons
 * are cleared, so each test can change FNToolConfig freely. newProcess replays an app start, start
 * builds a new Activity and adapter, and log, count and assertLogged read the output. The log is
 * not cleared between start calls, so counts add up within a test.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.tool.baidu_stat.FNToolAdapter;
import com.lanvelor.fnsdk.tool.baidu_stat.FNToolConfig;
import com.lanvelor.fnsdk.tool.stat.utils.CacheUtils;
import com.lanvelor.fnsdk.tool.stat.utils.DebugUtils;
import com.lanvelor.fnsdk.tool.stat.utils.FNHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plug-in's jobs driven as the host drives them: the app starts from the manifest, then the
 * tool adapter is initialised on an Activity. Reports are read from the log that the Baidu and
 * YD log stand-ins write.
 */
@RunWith(RobolectricTestRunner.class)
public class StatPluginTest {
    /**
     * Taken when the test class loads, before any test edits config, so restore() brings back
     * these values. Final fields are left out because they cannot be set.
     */
    private static final Map<Field, Object> CONFIG = snapshot(FNToolConfig.class, AbsFNToolConfig.class, DebugUtils.class, FNHttpUtils.class);
    /**
     * Comes from a separate copy of AbsFNToolConfig, so these are the values its declarations and
     * static initializer give, whatever the loaded class holds at the time.
     */
    private static final Map<Field, Object> INITIAL = initialValues(AbsFNToolConfig.class);
    /**
     * The purchase line for a price of 6. The payload carries 600, so the reported money is the
     * price times 100; a price of 7 gives 700.
     */
    private static final String PURCHASE_6 = "logAction PURCHASE {\"purchase_money\":600}";

    private Activity activity;
    private FNToolAdapter adapter;

    @After
    public void restore() throws Exception {
        for (Map.Entry<Field, Object> e : CONFIG.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
        resetSingleton(StatMgr.class);
        resetSingleton(SsjjFNSDK.class);
    }

    /**
     * Nulls the private static sInstance field; the tests rely on the next getInstance creating a
     * new instance.
     */
    private static void resetSingleton(Class<?> cls) throws Exception {
        Field instance = cls.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Map<Field, Object> snapshot(Class<?>... classes) {
        Map<Field, Object> values = new HashMap<>();
        try {
            for (Class<?> cls : classes) {
                for (Field f : cls.getDeclaredFields()) {
                    // Only static, non-final fields are kept: these are the fields tests change
                    // and the only ones set(null, ...) can write back.
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                        f.setAccessible(true);
                        values.put(f, f.get(null));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        return values;
    }

    /**
     * The app started as a new process has it: AbsFNToolConfig's fields at their initial values
     * (read from a fresh copy of the class), new StatMgr and SsjjFNSDK, then the Application's
     * onCreate. A first start also has no stored plug-in decision.
     */
    private static void newProcess(boolean firstStart) throws Exception {
        for (Map.Entry<Field, Object> e : INITIAL.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
        resetSingleton(StatMgr.class);
        resetSingleton(SsjjFNSDK.class);
        if (firstStart) {
            RuntimeEnvironment.getApplication().deleteSharedPreferences(PluginConstant.SP_FILE_NAME_FN_PLUGIN);
        }
        // The tests expect the tool's init log lines and the stored enable decision to appear
        // after this call.
        RuntimeEnvironment.getApplication().onCreate();
    }

    private static Map<Field, Object> initialValues(final Class<?> cls) {
        Map<Field, Object> values = new HashMap<>();
        try {
            // A loader with no parent defines the class again from its own .class bytes. Its
            // static initializer therefore runs anew, and its fields hold their declared values.
            Class<?> fresh = new ClassLoader(null) {
                @Override
                protected Class<?> findClass(String name) throws ClassNotFoundException {
                    try (InputStream in = cls.getResourceAsStream(cls.getSimpleName() + ".class")) {
                        byte[] bytes = in.readAllBytes();
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }.loadClass(cls.getName());
            for (Field f : snapshot(cls).keySet()) {
                // Values are read from the copy by name and keyed by the loaded class's Field, so
                // newProcess writes them into the class the code uses. getField finds public
                // fields only.
                values.put(f, fresh.getField(f.getName()).get(null));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return values;
    }

    private static SharedPreferences pluginSp() {
        // The plug-in's own preferences file for the baidu_stat tool, where the enable decision
        // and saved purchases are read back.
        return RuntimeEnvironment.getApplication().getSharedPreferences("fn_plugin_sp_baidu_stat", 0);
    }

    /** A new Activity and tool adapter, initialised as the host does. */
    private void start() throws Exception {
        // Clearing SsjjFNSDK first gives each new adapter a fresh SDK instance, while StatMgr,
        // preferences and the log are kept.
        resetSingleton(SsjjFNSDK.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new FNToolAdapter();
        adapter.init(activity, null);
    }

    private static String log() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            sb.append(item.tag).append(": ").append(item.msg).append('\n');
        }
        return sb.toString();
    }

    private static int count(String text) {
        // Counts matches by splitting on the quoted text. Limit -1 keeps trailing empty parts, so
        // a match at the very end still counts: "ab" split on "b" gives two parts, a count of 1.
        return log().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    private static void assertLogged(String text) {
        assertTrue("log lacks " + text + "\n" + log(), log().contains(text));
    }

    /**
     * Builds an event from the given fields and dispatches it through SsjjFNSDK, so the adapter
     * receives it the same way as an SDK event.
     */
    private static void event(String name, String state, String uid, String data, String orderId) {
        SsjjFNParams p = new SsjjFNParams();
        p.put("eventName", name);
        p.put("eventState", state);
        p.put("uid", uid);
        p.put("eventData", data);
        p.put("orderId", orderId);
        SsjjFNSDK.getInstance().dispatchFNEvent(p);
    }

    private static SsjjFNParams payParams(Object productInfo) {
        SsjjFNParams params = new SsjjFNParams();
        // Strings are put as text and any other object with putObj, so each product form, and
        // unsupported ones, can be passed the same way.
        if (productInfo instanceof String) {
            params.put("param_pay_productinfo", (String) productInfo);
        } else {
            params.putObj("param_pay_productinfo", productInfo);
        }
        return params;
    }

    private static SsjjFNProduct product(String price) {
        SsjjFNProduct p = new SsjjFNProduct();
        p.productId = "p1";
        p.productName = "gems";
        p.productCount = "1";
        p.price = price;
        return p;
    }

    /** Gives the adapter a repost timer that records each task it schedules. */
    private List<TimerTask> recordReposts() throws Exception {
        final List<TimerTask> tasks = new ArrayList<>();
        // Replaces the adapter's private mTimer so delayed reposts can be run on demand. The
        // daemon timer still schedules them, so runPending must reach them before the delay ends.
        Field timer = AbsStatAdapter.class.getDeclaredField("mTimer");
        timer.setAccessible(true);
        timer.set(adapter, new Timer(true) {
            @Override
            public void schedule(TimerTask task, long delay) {
                super.schedule(task, delay);
                tasks.add(task);
            }
        });
        return tasks;
    }

    /** Runs the tasks still pending (cancel() answers true only for those), as their delay ends. */
    private static void runPending(List<TimerTask> tasks) {
        for (TimerTask task : tasks) {
            // cancel() is true only for a task that was scheduled and has neither run nor been
            // cancelled, so each task runs at most once, here on the test thread.
            if (task.cancel()) {
                task.run();
            }
        }
    }

    private boolean pay(String price) {
        return adapter.invoke(activity, "func_logPayFinish", payParams(product(price)), null);
    }

    @Test
    public void appStartReadsToolConfigFirst() throws Exception {
        newProcess(true);
        // A first start with the tool's own config must log the Baidu init, the activation
        // interval, the FNLog2 start and a succ init event, and must store the plug-in as active.
        assertLogged("BaiduAction: init appId=0 appKey=YOUR_APP_KEY");
        assertLogged("BaiduAction: setActivateInterval 7");
        assertLogged("FNLog2: initStart pkg=com.nornezo.rxqx projectId=p_demo fngid=g_demo fnpid=c_demo appVer=1.0");
        assertLogged("\"event\":\"bdhc\",\"eventname\":\"init\",\"eventvalue\":\"ret:succ|appid:0|build_time:b_demo");
        assertEquals(PluginConstant.ACTIVE_SDK, pluginSp().getString(PluginConstant.SP_KEY_PLUGIN_OPEN_SDK, null));

        // Rate 0 on a first start: the plug-in stays off and every adapter call returns quietly.
        FNToolConfig.openPluginRate = "0";
        ShadowLog.clear();
        newProcess(true);
        // The line recording the failed draw. The adapter's init then logs a cel event, and no
        // later adapter call may reach the Baidu API.
        assertLogged("未命中概率，不启用SDk0");
        start();
        assertLogged("\"eventname\":\"init\",\"eventvalue\":\"ret:cel|rt:0|err:rt_cel");
        assertFalse(adapter.invoke(activity, "setChannelInfo", new SsjjFNParams(), null));
        assertFalse(pay("6"));
        adapter.logLoginFinish("u1");
        adapter.logRoleLevel("2", "s1");
        adapter.onResume();
        adapter.exit(null);
        assertFalse(log().contains("BaiduAction"));
    }

    @Test
    public void adapterInitPassesPrivacyPermissionAndOaid() throws Exception {
        // The oaid is set before start, so adapter init can pass it on.
        FNInfo.setValue("oaid", "oaid-1");
        start();
        assertLogged("BaiduAction: setPrivacyStatus 1");
        // Before the grant the permission result is reported as -1. After granting, two further
        // starts report 0 only once.
        assertLogged("onRequestPermissionsResult [android.permission.READ_PHONE_STATE] [-1]");
        assertLogged("BaiduAction: setOaid oaid-1");
        assertLogged("\"eventname\":\"open\",\"eventvalue\":\"ret:succ");

        // A granted permission is passed on once only.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start();
        start();
        assertEquals(1, count("onRequestPermissionsResult [android.permission.READ_PHONE_STATE] [0]"));
    }

    @Test
    public void enableDecisionFollowsRateAndTestMode() throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        PluginControl control = PluginControl.getInstance();
        // An empty stored decision counts as none yet: rate 0 then gives false, and that false is
        // kept when the rate becomes 100.
        control.setStringSp(ctx, PluginConstant.SP_KEY_PLUGIN_OPEN_SDK, "");
        AbsFNToolConfig.openPluginRate = "0";
        assertFalse(control.isEnableSdk(ctx));
        AbsFNToolConfig.openPluginRate = "100";
        assertFalse("the first decision is kept", control.isEnableSdk(ctx));

        // With the app marked debuggable and a new start, test mode must enable the plug-in
        // despite the stored false.
        ctx.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        start();
        assertTrue("test mode always enables", control.isEnableSdk(ctx));
    }

    @Test
    public void regEventIsPostedOncePerUid() throws Exception {
        start();
        // State 0 is not a finished registration. Two state-1 events for u1 post once, and u2
        // posts its own.
        event("reg", "0", "u1", null, null);
        assertEquals(0, count("logAction REGISTER"));
        event("reg", "1", "u1", null, null);
        event("reg", "1", "u1", null, null);
        assertEquals(1, count("logAction REGISTER"));
        assertLogged("\"eventname\":\"reg\",\"eventvalue\":\"ret:succ|uid:u1|serTime:");
        event("reg", "1", "u2", null, null);
        assertEquals(2, count("logAction REGISTER"));
    }

    @Test
    public void regCarriesTheServersTime() throws Exception {
        // The manifest points the server-time setting at port 8765 on this machine.
        try (ServerSocket server = new ServerSocket(8765, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(10000);
            start();
            // One connection is answered with a fixed Date header and an empty body, which is all
            // a HEAD request reads.
            try (Socket socket = server.accept(); OutputStream out = socket.getOutputStream()) {
                out.write("HTTP/1.1 200 OK\r\nDate: Wed, 01 Jan 2020 00:00:00 GMT\r\nContent-Length: 0\r\n\r\n".getBytes("US-ASCII"));
            }
        }
        // The fetch runs on a background thread, so this polls up to 100 times 50 ms (5 s) until
        // getServerTime falls below 1600000000000, which shows the header's offset has been
        // applied.
        for (int i = 0; i < 100 && FNHttpUtils.getServerTime() > 1600000000000L; i++) {
            Thread.sleep(50);
        }
        event("reg", "1", "u1", null, null);
        // The logged serTime must begin with the leading digits of the header's instant in
        // milliseconds.
        assertLogged("ret:succ|uid:u1|serTime:15778368");
    }

    @Test
    public void manualRegOnlyWhenAutoIsOff() throws Exception {
        start();
        SsjjFNParams params = new SsjjFNParams();
        params.put("uid", "u1");
        // With automatic registration in force, the manual call is accepted but posts nothing.
        // After it is turned off, a new adapter posts once.
        assertTrue(adapter.invoke(activity, "func_logRegFinish", params, null));
        assertEquals(0, count("logAction REGISTER"));

        FNToolConfig.isLogRegAuto = false;
        start();
        adapter.invoke(activity, "func_logRegFinish", params, null);
        assertEquals(1, count("logAction REGISTER"));
    }

    @Test
    public void regOnlyOnceCoversEveryUid() throws Exception {
        // With isRegOnlyOnce, only the first uid registered on the device posts.
        FNToolConfig.isRegOnlyOnce = true;
        start();
        event("reg", "1", "u1", null, null);
        event("reg", "1", "u2", null, null);
        assertEquals(1, count("logAction REGISTER"));
    }

    @Test
    public void regDeferredUntilRoleLevel() throws Exception {
        // Trace: the reg event only marks u1, level 2 is below 3, level 3 posts, and level 4 finds
        // the posted flag and stops.
        FNToolConfig.upRegByLevel = "3";
        start();
        event("reg", "1", "u1", null, null);
        adapter.logRoleLevel("2", "s1");
        assertEquals(0, count("logAction REGISTER"));
        adapter.logRoleLevel("3", "s1");
        adapter.logRoleLevel("4", "s1");
        assertEquals(1, count("logAction REGISTER"));
        assertLogged("ret:succ|uid:u1|serTime:");
    }

    @Test
    public void loginStoresFirstLoginTimeAndPostsLogin() throws Exception {
        start();
        adapter.logLoginFinish("u1");
        long first = CacheUtils.getFirstLoginTime("u1", activity);
        assertTrue(first > 0);
        assertEquals(1, count("post login event"));
        // The 5 ms sleep means a rewritten first login time would differ, so the equality shows
        // the first value was kept.
        Thread.sleep(5);
        adapter.logLoginFinish("u1");
        assertEquals(first, CacheUtils.getFirstLoginTime("u1", activity));

        // With automatic login, only the SDK's login event posts, its uid taken from eventData.
        FNToolConfig.isLogLoginAuto = true;
        start();
        adapter.logLoginFinish("u2");
        assertEquals(2, count("post login event"));
        event("login", "1", "0", "{\"uid\":\"u2\"}", null);
        assertEquals(3, count("post login event"));
    }

    @Test
    public void payFinishAcceptsEachProductForm() throws Exception {
        start();
        SsjjFNParams asParams = new SsjjFNParams();
        FNParam asFnParam = new FNParam();
        for (String[] kv : new String[][]{{"productId", "p1"}, {"productName", "gems"}, {"productCount", "1"}, {"price", "6"}}) {
            asParams.put(kv[0], kv[1]);
            asFnParam.put(kv[0], kv[1]);
        }
        // The same product as SsjjFNProduct, SsjjFNParams, FNParam and a JSON string. Each must
        // give one purchase line and one succ cz event.
        Object[] forms = {product("6"), asParams, asFnParam, "{\"productId\":\"p1\",\"productName\":\"gems\",\"productCount\":\"1\",\"price\":\"6\"}"};
        for (Object form : forms) {
            assertTrue(adapter.invoke(activity, "func_logPayFinish", payParams(form), null));
        }
        assertEquals(4, count(PURCHASE_6));
        assertEquals(4, count("\"eventname\":\"cz\",\"eventvalue\":\"ret:succ|pr:6|pn:gems|uid:0"));
    }

    @Test
    public void payFinishRejectsBadInput() throws Exception {
        start();
        // Each bad input returns false and logs its own error code: null params, no product entry,
        // a product of an unsupported type, and a price with decimals.
        assertFalse(adapter.invoke(activity, "func_logPayFinish", null, null));
        assertLogged("ret:fail|pr:|pn:null|uid:0|err:params_is_null");
        assertFalse(adapter.invoke(activity, "func_logPayFinish", new SsjjFNParams(), null));
        assertLogged("err:productinfo_is_null");
        assertFalse(adapter.invoke(activity, "func_logPayFinish", payParams(42), null));
        assertLogged("err:Product_is_null");
        // "6.00" is refused as a price or count error, so no purchase line is written in this
        // test.
        pay("6.00");
        assertLogged("ret:fail|pr:6.00|pn:gems|uid:0|err:price_or_count_err");
        assertEquals(0, count("logAction PURCHASE"));
    }

    @Test
    public void payFiltersRefuseWhenTheyShould() throws Exception {
        // Refused purchases log a cel event with the price and name; the counts below add up over
        // the whole test.
        String cel = "\"eventvalue\":\"ret:cel|pr:6|pn:gems|uid:";
        // First day and hours both measure from the first login: before it they refuse.
        FNToolConfig.isLogPayJustFirstDay = true;
        // Before any login there is no first login time, so the first pay is refused; after u1
        // logs in, the pay posts.
        start();
        pay("6");
        assertEquals(1, count(cel));
        adapter.logLoginFinish("u1");
        pay("6");
        assertEquals(1, count(PURCHASE_6));
        FNToolConfig.isLogPayJustFirstDay = false;

        // The same holds for upPayByHours 1: refused before the login and posted after, giving 2
        // refusals and 2 purchases.
        FNToolConfig.upPayByHours = 1;
        start();
        pay("6");
        assertEquals(2, count(cel));
        adapter.logLoginFinish("u1");
        pay("6");
        assertEquals(2, count(PURCHASE_6));
        FNToolConfig.upPayByHours = 0;

        // One purchase per uid: u2's first pay posts (3 purchases) and the second is refused (3
        // refusals, one naming u2).
        FNToolConfig.isLogPayJustOenCount = true;
        start();
        adapter.logLoginFinish("u2");
        pay("6");
        pay("6");
        assertEquals(3, count(PURCHASE_6));
        assertEquals(3, count(cel));
        assertEquals(1, count(cel + "u2|"));
        FNToolConfig.isLogPayJustOenCount = false;

        // upPayByPrice 6 refuses a price of 6 and lets 7 through, reported as 700.
        FNToolConfig.upPayByPrice = "6";
        start();
        pay("6");
        pay("7");
        assertEquals(4, count(cel));
        assertEquals(1, count("logAction PURCHASE {\"purchase_money\":700}"));
        FNToolConfig.upPayByPrice = "0";

        // Rate 0 draws no-post for the device and stores it. Under rate 100 the stored answer
        // still refuses, so refusals reach 6 while purchases of 6 stay at 3.
        FNToolConfig.upPayByRate = "0";
        start();
        pay("6");
        FNToolConfig.upPayByRate = "100";
        start();
        pay("6");
        assertEquals("the device's draw is kept", 6, count(cel));
        assertEquals(3, count(PURCHASE_6));
    }

    @Test
    public void createOrderEventLogsYdOrder() throws Exception {
        start();
        event("reg", "1", "u1", null, null);
        // The order event carries no uid, and the logged uid is expected to be u1 from the earlier
        // reg event.
        event("create_order", "1", null, null, "o1");
        assertLogged("\"eventname\":\"order\",\"eventvalue\":\"orderId:o1|uid:u1|");
    }

    @Test
    public void createRoleReplacesRegistrationAndLevelGoesToYd() throws Exception {
        // With create-role registration, the reg event posts nothing and creating a role posts
        // REGISTER once. Level 5 goes to YD while upLevelChangeYD is "1"; level 6 does not once it
        // is cleared.
        FNToolConfig.useCreateRoleReplaceRegister = true;
        FNToolConfig.upLevelChangeYD = "1";
        start();
        adapter.logLoginFinish("u1");
        event("reg", "1", "u1", null, null);
        assertEquals(0, count("logAction REGISTER"));
        adapter.logCreateRole("r1", "hero", "s1", "server 1");
        assertEquals(1, count("logAction REGISTER"));
        adapter.logRoleLevel("5", "s1");
        assertLogged("\"eventname\":\"level\",\"eventvalue\":\"uid:u1|level:5|");

        FNToolConfig.upLevelChangeYD = "";
        start();
        adapter.logRoleLevel("6", "s1");
        assertFalse(log().contains("level:6"));
    }

    @Test
    public void disabledPaySavedAndRepostedAfterReopen() throws Exception {
        // Rate 0 on a first start leaves the plug-in off, and isReOpenActivePlugin lets a later
        // start turn it back on.
        FNToolConfig.openPluginRate = "0";
        FNToolConfig.isReOpenActivePlugin = true;
        newProcess(true);
        start();
        assertFalse(pay("6"));
        // Both purchases are refused with sdk_config_disable and are expected to be kept for
        // repost.
        assertFalse(pay("7"));
        assertLogged("err:sdk_config_disable");
        // A login while the plug-in is off leaves the saved purchases stored.
        List<TimerTask> reposts = recordReposts();
        adapter.logLoginFinish("u1");
        runPending(reposts);
        assertTrue(pluginSp().getString(PluginConstant.SAVE_NEED_REPOST_PAY_LOG, "").contains("\"price\":\"7\""));

        ShadowLog.clear();
        // A second start of the process, with the stored decision kept, reactivates the plug-in
        // and runs the full init.
        newProcess(false);
        assertLogged("==重新激活插件==");
        assertLogged("BaiduAction: init appId=0");
        assertLogged("\"event\":\"bdhc\",\"eventname\":\"init\",\"eventvalue\":\"ret:succ");
        start();
        reposts = recordReposts();
        adapter.logLoginFinish("u1");
        // Two logins post one registration and no purchases until the repost delay ends.
        adapter.logLoginFinish("u1");
        assertEquals(1, count("logAction REGISTER"));
        assertEquals(0, count("logAction PURCHASE"));
        // When the delay ends, each saved purchase goes out once and the store is emptied.
        runPending(reposts);
        assertEquals(1, count(PURCHASE_6));
        assertEquals(1, count("logAction PURCHASE {\"purchase_money\":700}"));
        assertEquals("", pluginSp().getString(PluginConstant.SAVE_NEED_REPOST_PAY_LOG, null));
    }

    @Test
    public void setChannelInfoAnswersFalseAndSupportedFuncs() throws Exception {
        start();
        // setChannelInfo returns false and logs that the channel has no custom handler. The two
        // log functions are reported as supported, but setChannelInfo is not.
        assertFalse(adapter.invoke(activity, "setChannelInfo", new SsjjFNParams(), null));
        assertLogged("==渠道没有自定义cao==");
        assertTrue(adapter.isSurportFunc("func_logRegFinish"));
        assertTrue(adapter.isSurportFunc("func_logPayFinish"));
        assertFalse(adapter.isSurportFunc("setChannelInfo"));
    }
}
