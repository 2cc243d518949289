/*
 * Robolectric tests that build a privacy tip on a real Activity, show it and inspect the resulting
 * dialog's views. show() is the shared setup: an entry with an HTML link and three permission
 * rows, a listener that counts agree clicks, then init, show and an idle main looper.
 * assertContent checks the title, the top art, the link and the permission filtering. The other
 * tests click the agree and reject buttons and check the dialog, the agree count and the activity.
 */
package com.lanvelor.fnsdk.core.util.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserPrivacyTipDialogTest {
    private Activity activity;
    private UserPrivacyTipDialog tip;
    private int agreed;

    private Dialog show(boolean fullScreen) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UerPrivacyEntry entry = new UerPrivacyEntry();
        entry.title = "Privacy";
        // One anchor, so the parsed body has exactly one link span, covering the word policy.
        entry.content = "Read the <a href=\"https://example.com/p\">policy</a> first.";
        entry.fullScreen = fullScreen;
        // Only Storage is marked mustDisplay; Phone and Camera depend on whether the app's
        // manifest requests them.
        entry.permissions = Arrays.asList(permission("Phone", "android.permission.READ_PHONE_STATE", false),
                permission("Camera", "android.permission.CAMERA", false),
                permission("Storage", "android.permission.WRITE_EXTERNAL_STORAGE", true));
        tip = new UserPrivacyTipDialog();
        tip.setUserPrivacyTipListener(new UserPrivacyTipDialog.UserPrivacyTipListener() {
            @Override
            public void onClickDiaAgree() {
            }

            @Override
            public void onClickAgree() {
                agreed++;
            }
        });
        tip.init(activity, entry);
        tip.show();
        // Idling runs posted work, so the dialog is showing before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static UerPrivacyEntry.SerPermission permission(String name, String permission, boolean must) {
        UerPrivacyEntry.SerPermission p = new UerPrivacyEntry.SerPermission();
        p.name = name;
        p.desc = name + " use";
        p.permission = permission;
        p.mustDisplay = must;
        return p;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given string; returns
     * null when none matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void assertContent(Dialog dialog) {
        View root = dialog.getWindow().getDecorView();
        assertTrue(dialog.isShowing());
        assertNotNull(find(root, "Privacy"));
        // The top view is found by the dialog's ID_TV_TOP id and must have a background set.
        assertNotNull("placeholder art loads", root.findViewById(UserPrivacyTipDialog.ID_TV_TOP).getBackground());

        Spanned text = (Spanned) find(root, "Read the policy first.").getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("policy", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // The tint is read only over the link's own range, so this checks the color applied to the
        // link text.
        ForegroundColorSpan[] tints = text.getSpans(text.getSpanStart(links[0]), text.getSpanEnd(links[0]), ForegroundColorSpan.class);
        assertEquals(0xff1dafd4, tints[0].getForegroundColor());
        // Clicking the span must start an ACTION_VIEW intent for the href, which the shadow
        // application records as the next started activity.
        links[0].onClick(root);
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/p", opened.getDataString());

        // The rows expected are Phone, because its permission is declared, and Storage, because
        // mustDisplay is set; Camera must be left out.
        assertNotNull("declared permission row", find(root, "Phone"));
        assertNotNull("must-display row", find(root, "Storage"));
        assertNull("undeclared permission row", find(root, "Camera"));
    }

    /**
     * Both orientations, with the full-screen and box layouts, must show the same content.
     */
    @Test
    @Config(qualifiers = "land")
    public void landscapeFullScreenShowsContent() {
        assertContent(show(true));
    }

    @Test
    @Config(qualifiers = "port")
    public void portraitBoxShowsContent() {
        assertContent(show(false));
    }

    @Test
    public void agreeDismissesAndNotifies() {
        Dialog dialog = show(true);
        find(dialog.getWindow().getDecorView(), "同意").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, agreed);
        assertFalse(dialog.isShowing());
        // DismissListener cleared the tip's dialog field, so show() has nothing to display until
        // init runs again.
        tip.show();
        assertFalse("a dismissed tip is not shown again", dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rejectClosesTheActivity() {
        Dialog dialog = show(false);
        // Rejecting finishes the activity reached from the button's context and never calls
        // onClickAgree.
        find(dialog.getWindow().getDecorView(), "拒绝").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(0, agreed);
    }
}
