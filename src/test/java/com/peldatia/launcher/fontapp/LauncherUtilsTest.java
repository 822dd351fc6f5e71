/*
 * The check asks LauncherUtils.findLauncherComponent for a registered home activity. It must
 * return only com.peldatia.launcher's, not the activity of some other home app.
 */
package com.peldatia.launcher.fontapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.Context;

import com.peldatia.launcher.LauncherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherUtilsTest {

    @Test
    public void findLauncherComponentTakesOnlyTheLaunchersHomeActivity() {
        Context app = RuntimeEnvironment.getApplication();
        StartApp.installHome(new ComponentName("org.example.home", "org.example.home.Home"));
        // Only a home activity from another package is registered so far, so the result is null.
        assertNull(LauncherUtils.findLauncherComponent(app));

        StartApp.installLauncher();
        assertEquals(StartApp.LAUNCHER, LauncherUtils.findLauncherComponent(app));
    }
}
