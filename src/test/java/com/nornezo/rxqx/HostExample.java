/*
 * Drives a tool adapter the way a host game would under Robolectric, and prints what happened
 * rather than asserting anything. It builds a plain Activity, stores an oaid value, then loads the
 * adapter class named by the fn_plugin_tool_list string resource by reflection and calls init on
 * it before anything else. Next it reports a login, raises a "reg" event through the SDK
 * singleton, reports a purchase through invoke, and reports a role level. Last, it shows the
 * privacy tip dialog, drains the main looper, and prints the dialog's texts and every captured log
 * line.
 */
package com.nornezo.rxqx;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.util.permission.UerPrivacyEntry;
import com.lanvelor.fnsdk.core.util.permission.UserPrivacyTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part and no more: run with `mvn -B test -Dtest=HostExample`. Robolectric has
 * already started the app from the manifest (FNStatApplication) when run() begins.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // setup() runs create, start, postCreate, resume and visible, so the activity is fully
        // resumed and has a window before any dialog is shown on it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This is set before the adapter exists, so anything read from FNInfo during init already
        // sees it. A key that was never set reads back as an empty string, not null.
        FNInfo.setValue("oaid", "oaid-demo");

        // The SDK core creates the adapter of the tool named in fn_plugin_tool_list.
        String tool = activity.getString(SsjjFNUtility.getStringId(activity, "fn_plugin_tool_list")).split("\\|")[0];
        // Only the first "|"-separated name in the resource is used. For example, "abc|def" loads
        // com.lanvelor.fnsdk.tool.abc.FNToolAdapter. If the resource is missing, getStringId gives
        // 0 and getString throws. An unknown name throws ClassNotFoundException. Either way the
        // test fails here.
        SsjjFNAdapter adapter = (SsjjFNAdapter) Class.forName("com.lanvelor.fnsdk.tool." + tool + ".FNToolAdapter")
                .getDeclaredConstructor().newInstance();
        // Must come before every other adapter call. The null init listener means nothing here
        // waits for or checks the outcome of init.
        adapter.init(activity, null);

        adapter.logLoginFinish("10001");

        SsjjFNParams reg = new SsjjFNParams();
        reg.put("eventName", "reg");
        reg.put("eventState", "1");
        reg.put("uid", "10001");
        // dispatchFNEvent hands the event only to listeners registered for the exact name "reg"
        // through SsjjFNSDK.invoke with "addFNEventListener". If none registered, the event is
        // dropped without any log line.
        SsjjFNSDK.getInstance().dispatchFNEvent(reg);

        SsjjFNProduct product = new SsjjFNProduct();
        product.productId = "p6";
        product.productName = "60 gems";
        product.productCount = "1";
        product.price = "6";
        SsjjFNParams pay = new SsjjFNParams();
        // The product goes in as an object entry, so a receiver must read it with getObj. A get on
        // this key finds nothing, because strings and objects live in separate maps.
        pay.putObj("param_pay_productinfo", product);
        // invoke's boolean result, which says whether the function was handled, is not checked. No
        // callback is passed, so no reply is observed either.
        adapter.invoke(activity, "func_logPayFinish", pay, null);

        adapter.logRoleLevel("5", "s1");

        UerPrivacyEntry entry = new UerPrivacyEntry();
        entry.title = "User privacy";
        entry.content = "Please read the <a href=\"https://example.com/privacy\">privacy policy</a>.";
        entry.permissions = Arrays.asList(permission("Phone", "Device id for stats", "android.permission.READ_PHONE_STATE", false),
                permission("Storage", "Game cache", "android.permission.WRITE_EXTERNAL_STORAGE", true));
        UserPrivacyTipDialog tip = new UserPrivacyTipDialog();
        tip.init(activity, entry);
        tip.show();
        // Runs everything queued on the main looper, so any work the dialog posted while showing
        // is finished before its views are read.
        shadowOf(Looper.getMainLooper()).idle();

        // This is the most recent dialog Robolectric saw. If show() displayed none, this is null
        // and the next lines throw NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== privacy tip, showing=" + dialog.isShowing());
        printTexts(dialog.getWindow().getDecorView());
        System.out.println("== log");
        // ShadowLog holds every android.util.Log call of the run, in call order. That includes
        // calls made at app start-up and during init, not just those after the dialog.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }

    /**
     * Builds one permission row for the tip entry. The must flag becomes mustDisplay, and the code
     * above passes one row with false and one with true.
     */
    private static UerPrivacyEntry.SerPermission permission(String name, String desc, String permission, boolean must) {
        UerPrivacyEntry.SerPermission p = new UerPrivacyEntry.SerPermission();
        p.name = name;
        p.desc = desc;
        p.permission = permission;
        p.mustDisplay = must;
        return p;
    }

    /**
     * Walks the view tree depth-first and prints each TextView's text in child order. Subclasses
     * such as Button print too. A TextView's own children are never visited, because it is not
     * treated as a ViewGroup.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
