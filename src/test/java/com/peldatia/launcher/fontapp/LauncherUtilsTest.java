package com.peldatia.launcher.fontapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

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
        ComponentName otherHome = new ComponentName("org.example.home", "org.example.home.Home");
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(otherHome);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(otherHome, home);
        assertNull(LauncherUtils.findLauncherComponent(app));

        StartApp.installLauncher();
        assertEquals(StartApp.LAUNCHER, LauncherUtils.findLauncherComponent(app));
    }
}
