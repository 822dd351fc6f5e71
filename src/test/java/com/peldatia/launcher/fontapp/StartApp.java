/*
 * These are shared helpers for the other checks, plus start(), which runs the app once and prints
 * its screen. installHome registers an activity with a home intent filter so the app can find it.
 * launch() resolves the app's own launch intent and opens it through open(), which also runs the
 * main looper's pending tasks. find and pages read views by resource name, so nothing depends on
 * the R class.
 */
package com.peldatia.launcher.fontapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: Robolectric stands in for the phone. It opens the app from its launcher icon, follows
 * the activity that the app hands over to, and prints what the screen shows. With
 * -Dlauncher=installed the launcher com.peldatia.launcher, another app, is installed first: only
 * its home activity is registered in the package manager.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The other checks compare against this component, and installLauncher registers it.
     */
    static final ComponentName LAUNCHER = new ComponentName("com.peldatia.launcher", "com.peldatia.launcher.Launcher");

    static void installLauncher() {
        installHome(LAUNCHER);
    }

    /** Registers a home activity (MAIN + HOME + DEFAULT), as an installed home app has. */
    static void installHome(ComponentName component) {
        // The shadow package manager's registrations are cleared between checks, so each check
        // installs what it needs.
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(component);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        // addActivityIfNotPresent adds no filter, so without this one a query for MAIN + HOME
        // would not match the activity.
        packageManager.addIntentFilterForActivity(component, home);
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws Exception {
        // The intent must name a component, and the class is loaded from that name. A class that
        // is not an Activity would fail only later, in buildActivity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Tasks the activity posted while starting, such as showing a dialog or handing over, run
        // before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the app from its launcher icon. */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This is the app's MAIN/LAUNCHER entry. If the package had none, the null intent would
        // fail in open.
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    static View find(Activity activity, String id) {
        // If the id name is unknown, or the view is not on screen, the result is null.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /** The drawable names of the preview pages, in order. */
    static List<String> pages(Activity activity) {
        ViewGroup scroller = (ViewGroup) find(activity, "scroller");
        List<String> pages = new ArrayList<String>();
        for (int i = 0; i < scroller.getChildCount(); i++) {
            // Every page must be an ImageView whose drawable was created from a resource;
            // otherwise the cast or the name lookup fails.
            int page = shadowOf(((ImageView) scroller.getChildAt(i)).getDrawable()).getCreatedFromResId();
            pages.add(activity.getResources().getResourceEntryName(page));
        }
        return pages;
    }

    @Test
    public void start() throws Exception {
        // The launcher is registered only with -Dlauncher=installed; otherwise the app runs
        // without it.
        if ("installed".equals(System.getProperty("launcher"))) {
            installLauncher();
        }
        Activity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A showing dialog means the launcher was found. Its title, message and two buttons are
        // printed, and the run stops there.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + "\n  " + shadowOf(dialog).getMessage()
                    + "\n  [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText()
                    + "] [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
            return;
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        // With no dialog the app has handed over to another activity, and that activity is opened
        // in its place.
        if (next != null) {
            activity = open(next);
        }
        System.out.println(activity.getClass().getSimpleName() + ": " + ((TextView) find(activity, "font_preview_title")).getText());
        System.out.println("  pages: " + pages(activity));
        System.out.println("  [" + ((TextView) find(activity, "downloadLauncher")).getText() + "]");
    }
}
