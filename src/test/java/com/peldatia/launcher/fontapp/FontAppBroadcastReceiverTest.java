/*
 * These checks cover the manifest receiver's handling of ACTION_PACKAGE_ADDED. It sends APPLY_FONT
 * only when the FIRST_FONT preference, stored when the download button is pressed, is true, and it
 * clears that flag so the font is applied once.
 */
package com.peldatia.launcher.fontapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FontAppBroadcastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // Robolectric matches a manifest receiver by its actions alone, so the action goes without data.
    private List<Intent> packageAdded() {
        // getBroadcastIntents lists every broadcast the app sent, so the returned list also holds
        // this ACTION_PACKAGE_ADDED itself.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getBroadcastIntents();
    }

    @Test
    public void packageAddedAppliesTheFontOnceAfterDownload() {
        // This sets the flag the way the preview's download button does.
        app.getSharedPreferences("FONT_APP", 0).edit().putBoolean("FIRST_FONT", true).commit();
        List<Intent> sent = packageAdded();
        // The two intents are the PACKAGE_ADDED trigger and then APPLY_FONT.
        assertEquals(2, sent.size());
        assertEquals("com.peldatia.launcher.action.APPLY_FONT", sent.get(1).getAction());
        assertEquals(app.getPackageName(), sent.get(1).getStringExtra("packageName"));
        // The default is true, so only a stored false passes.
        assertFalse(app.getSharedPreferences("FONT_APP", 0).getBoolean("FIRST_FONT", true));

        // A second install adds only its own trigger, 2 + 1 = 3, which proves the font is not
        // applied again.
        assertEquals(3, packageAdded().size());
    }

    @Test
    public void packageAddedWithoutDownloadSendsNothing() {
        List<Intent> sent = packageAdded();
        assertEquals(1, sent.size());
        assertEquals(Intent.ACTION_PACKAGE_ADDED, sent.get(0).getAction());
    }
}
