/*
 * Checks that both entry activities are declared in the manifest under their fully qualified class
 * names, and that each one finishes itself while being created. The helper first resolves an
 * explicit intent through the package manager, then creates the activity with that same intent.
 */
package com.nornezo.rxqx.wxapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivitiesTest {

    private static void assertStartsAndFinishes(Class<? extends Activity> cls, String className) {
        Intent intent = new Intent().setComponent(new ComponentName("com.nornezo.rxqx", className));
        assertNotNull("declared in the manifest", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        // Only create() runs, so isFinishing() is true only if finish() was called during
        // onCreate.
        Activity activity = Robolectric.buildActivity(cls, intent).create().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void entryActivitiesStartAtTheirClassPathAndFinish() {
        assertStartsAndFinishes(WXEntryActivity.class, "com.nornezo.rxqx.wxapi.WXEntryActivity");
        assertStartsAndFinishes(WXPayEntryActivity.class, "com.nornezo.rxqx.wxapi.WXPayEntryActivity");
    }
}
