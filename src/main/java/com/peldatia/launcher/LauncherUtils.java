/*
 * Static helpers for the font app's dealings with the launcher: finding the installed launcher's
 * home activity, starting it, checking whether a store app is installed, and broadcasting the
 * request to apply this package's font. Each method takes the caller's context and keeps no state.
 */
package com.peldatia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

public final class LauncherUtils {

    private static final String TAG = "LauncherUtils ";
    private static final String FONT_APP_PREF_KEY = "FONT_APP";
    private static final String FIRST_FONT_KEY = "FIRST_FONT";

    public static final String NAME_NAVERLAUNCER = "naver_launcher";
    public static final String LAUNCHER_PACKAGE_NAME = "com.peldatia.launcher";
    public static final String DOWNLOAD_URL = "http://apps.vendor.example/launcher/android/real/install/launcher-1.0.19390.apk";
    private static final String LAUNCHER_APK = "app.apk";
    public static final String KEY_UNINSTALLED = "uninstalled";

    /**
     * Returns the first home-screen activity whose package name contains the launcher package
     * name, or null if none does. Because this is a substring match, it also accepts packages
     * whose names extend that one.
     */
    public static ComponentName findLauncherComponent(Context context) {
        PackageManager pm = context.getPackageManager();

        // detect resolvers.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_HOME);
        mainIntent.addCategory(Intent.CATEGORY_DEFAULT);

        // Matches apps that answer a MAIN intent with the HOME and DEFAULT categories, that is,
        // apps that can act as the home screen.
        List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);
        int size = list.size();
        String packageName = null;
        for (int i = 0; i < size; i++) {

            ResolveInfo currentInfo = list.get(i);
            packageName = currentInfo.activityInfo.packageName;
            if (packageName.contains(LAUNCHER_PACKAGE_NAME)) {
                ComponentName componentName = new ComponentName(packageName, currentInfo.activityInfo.name);
                return componentName;
            }
        }
        return null;
    }

    /**
     * Tries the package's own launch intent first. On any Throwable it tries an explicit
     * MAIN/LAUNCHER intent for the found component, and returns false only when both attempts
     * throw.
     */
    public static boolean startLauncher(Context context) {
        ComponentName launcherComponent = LauncherUtils.findLauncherComponent(context);
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(launcherComponent.getPackageName());
            context.startActivity(intent);
        } catch (Throwable first) {
            try {
                Log.e(TAG, "launcher start error!", first);
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(launcherComponent);
                context.startActivity(intent);
            } catch (Throwable e) {
                Log.e(TAG, "launcher start error!", e);
                return false;
            }
        }
        return true;
    }


    /**
     * True when the package manager knows the fixed store package; an unknown package throws
     * NameNotFoundException and yields false.
     */
    public static boolean isAppStoreInstalled(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("com.nhn.android.appstore", 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }


    public static void sendApplyFontBroadcast(Context context) {
        Intent intent = new Intent("com.peldatia.launcher.action.APPLY_FONT");
        // The packageName extra carries the caller's package name, so the broadcast names the font
        // package that sent it.
        intent.putExtra("packageName", context.getPackageName());
        context.sendBroadcast(intent);
    }
}
