/*
 * These checks open PreviewActivity the way the app does and cover its icon, title, font pages,
 * swipe paging, and the download button's target for each store setting. AlteredPreview swaps the
 * app's Resources for one that overrides the "market" string, or makes the font_info XML fail, so
 * the same activity code can be driven down the other paths. Its static market field must be set
 * before each build.
 */
package com.peldatia.launcher.fontapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    /** The preview with the string "market" set to another value, or with font info that can't be read. */
    public static class AlteredPreview extends PreviewActivity {
        /**
         * The field is static, so it is set before buildActivity and lasts across instances. A
         * non-null value replaces the "market" string, and null turns on the font_info failure.
         */
        static String market;
        private Resources resources;

        @Override
        public Resources getResources() {
            // The wrapper is built once and cached, so every call returns the same Resources with
            // the same overrides.
            if (this.resources == null) {
                Resources base = super.getResources();
                // The wrapper uses the same assets, metrics and configuration, so every lookup
                // except the two overridden below behaves as in the base Resources.
                this.resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return market != null && "market".equals(getResourceEntryName(id)) ? market : super.getString(id);
                    }

                    @Override
                    public XmlResourceParser getXml(int id) {
                        // When market is null, any XML whose entry name starts with font_info
                        // throws, as a missing resource would.
                        if (market == null && getResourceEntryName(id).startsWith("font_info")) {
                            throw new NotFoundException("font_info");
                        }
                        return super.getXml(id);
                    }
                };
            }
            return this.resources;
        }
    }

    /** The preview screen as the app opens it when the launcher is missing. */
    private static PreviewActivity preview() throws Exception {
        // With no launcher installed the app hands over to the preview, so the intent it started
        // is opened.
        return (PreviewActivity) StartApp.open(shadowOf(StartApp.launch()).getNextStartedActivity());
    }

    /**
     * The DOWN event sets the group's lastX to fromX, and the single MOVE then scrolls by fromX −
     * toX before UP snaps to a page.
     */
    private static void swipe(View view, float fromX, float toX) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    private static Intent download(PreviewActivity activity) {
        // The click must store FIRST_FONT and finish the activity; the store intent it started is
        // returned.
        StartApp.find(activity, "downloadLauncher").performClick();
        assertTrue(activity.getSharedPreferences("FONT_APP", 0).getBoolean("FIRST_FONT", false));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void previewShowsEveryFontPageBottomAlignedAndSwipes() throws Exception {
        PreviewActivity activity = preview();
        int icon = shadowOf(((ImageView) StartApp.find(activity, "font_app_icon")).getDrawable()).getCreatedFromResId();
        assertEquals("font_icon", activity.getResources().getResourceEntryName(icon));
        assertEquals(activity.getString(activity.getResources().getIdentifier("app_name", "string", activity.getPackageName())),
                ((TextView) StartApp.find(activity, "font_preview_title")).getText().toString());
        assertEquals(List.of("font_preview_1", "font_preview_2", "font_preview_3"), StartApp.pages(activity));

        ViewGroup scroller = (ViewGroup) StartApp.find(activity, "scroller");
        int width = scroller.getWidth();
        View second = scroller.getChildAt(1);
        // A top above 0 shows the page is shorter than the scroller and was pushed down by bottom
        // alignment.
        assertTrue(width > 0 && second.getTop() > 0);
        assertEquals(scroller.getHeight(), second.getBottom());
        assertEquals(width, second.getLeft());

        // The MOVE scrolls 0.6 × width, and UP rounds 0.6 to page 1, so the scroll becomes width.
        swipe(scroller, width * 0.8f, width * 0.2f);
        assertEquals(width, scroller.getScrollX());
        // From page 1 the MOVE reaches 1.2 × width, which rounds back to page 1.
        swipe(scroller, width * 0.8f, width * 0.6f);
        assertEquals(width, scroller.getScrollX());
        // Each full-width swipe advances one page, and the clamp stops at the last page, 2 ×
        // width, however many swipes follow.
        for (int i = 0; i < 3; i++) {
            swipe(scroller, width, 0);
        }
        assertEquals(2 * width, scroller.getScrollX());
    }

    @Test
    public void downloadOpensGooglePlayOrItsWebPage() throws Exception {
        // Activity checks are off here, so the market: intent is recorded as it was started.
        Intent market = download(preview());
        assertEquals("market://details?id=com.peldatia.launcher", market.getDataString());

        // Nothing handles market: here, only a browser handles http:, so the web page opens.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
        http.addCategory(Intent.CATEGORY_DEFAULT);
        http.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, http);
        // With checks on, starting an intent that no activity resolves fails, so the market:
        // intent fails and the http: one, which the browser resolves, is used.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent page = download(preview());
        assertEquals("http://play.google.com/store/apps/details?id=com.peldatia.launcher", page.getDataString());
    }

    @Test
    public void downloadOpensTheOtherStoresAppWhenInstalledElseItsWebPage() {
        // The other store's app is not installed yet, so its web page is expected.
        AlteredPreview.market = "naver_appstore";
        Intent page = download(Robolectric.buildActivity(AlteredPreview.class).setup().get());
        assertTrue(page.getDataString().startsWith("http://m.nstore.naver.com/"));

        PackageInfo store = new PackageInfo();
        store.packageName = "com.nhn.android.appstore";
        // Once a package with this name is installed, the preview targets that app with an
        // appstore: link.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        Intent app = download(Robolectric.buildActivity(AlteredPreview.class).setup().get());
        assertEquals("com.nhn.android.appstore", app.getPackage());
        assertTrue(app.getDataString().startsWith("appstore://"));
    }

    @Test
    public void unreadableFontInfoToastsAndStillShowsTheIcon() {
        // A null market leaves the "market" string alone and makes every font_info XML fail to
        // load.
        AlteredPreview.market = null;
        PreviewActivity activity = Robolectric.buildActivity(AlteredPreview.class).setup().get();
        assertEquals(activity.getString(activity.getResources().getIdentifier("font_info_read_error", "string", activity.getPackageName())),
                ShadowToast.getTextOfLatestToast());
        // Without font info only the icon remains as a page.
        assertEquals(List.of("font_icon"), StartApp.pages(activity));
    }
}
