/*
 * These checks cover the confirm dialog that opens when the app starts with the launcher
 * installed. They check the dialog's resources and what OK and cancel each do, and that without
 * the launcher the dialog is skipped and PreviewActivity takes over. Every case that expects a
 * dialog calls StartApp.installLauncher before StartApp.launch, because the activity decides at
 * start whether to show it. Timing is driven by the main looper's fake clock.
 */
package com.peldatia.launcher.fontapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The id is looked up by resource name and type in the app's own package, so the checks need
     * no generated R class. An unknown name gives 0.
     */
    private int id(String name, String type) {
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    @Test
    public void launchWithLauncherShowsConfirmDialog() throws Exception {
        StartApp.installLauncher();
        StartApp.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(id("font_icon", "drawable"), shadowOf(dialog).getIconId());
        assertEquals(app.getString(id("app_name", "string")), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(id("dialog_message", "string")), shadowOf(dialog).getMessage().toString());
        assertEquals(app.getString(id("dialog_ok", "string")), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(app.getString(id("dialog_cancel", "string")), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void okStartsLauncherThenAppliesFontAt500msAndCloses() throws Exception {
        StartApp.installLauncher();
        DialogActivity activity = (DialogActivity) StartApp.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The time is taken before the click, so the 500 ms delay is measured from the click
        // itself.
        long clicked = SystemClock.uptimeMillis();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle() runs only the tasks already due without moving the clock. The launcher start
        // therefore happens here, but a broadcast delayed by 500 ms does not.
        shadowOf(Looper.getMainLooper()).idle();

        // Only the home activity is registered, so there is no launch intent: the explicit one is used.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartApp.LAUNCHER, started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        // This advances to 499 ms after the click. If 3 ms have passed since then, it idles 496
        // ms, one short of the delay, so nothing can have been sent yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clicked + 499 - SystemClock.uptimeMillis()));
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());

        // One more millisecond reaches exactly 500 ms, and the APPLY_FONT broadcast goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent broadcast = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.peldatia.launcher.action.APPLY_FONT", broadcast.getAction());
        assertEquals(app.getPackageName(), broadcast.getStringExtra("packageName"));
        // The dialog must be gone by 500 ms after the broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelButtonBackKeyAndOutsideTouchFinishOnly() throws Exception {
        StartApp.installLauncher();
        // way 0 presses the negative button. way 1 calls cancel(), which is where the back key and
        // a touch outside the dialog lead.
        for (int way = 0; way < 2; way++) {
            DialogActivity activity = (DialogActivity) StartApp.launch();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (way == 0) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            } else {
                dialog.cancel();
            }
            // Two seconds covers any delayed start or broadcast, so the empty results below show
            // none was ever scheduled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
        }
    }

    @Test
    public void launchWithoutLauncherHandsOverToPreview() throws Exception {
        // No launcher is registered here, so the activity finds none, shows no dialog and hands
        // over at once.
        DialogActivity activity = (DialogActivity) StartApp.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
        assertEquals(PreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
