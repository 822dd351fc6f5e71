/*
 * Click handler for the preview screen's download button: it records that a font was chosen, sends
 * the user to a store page for the launcher package, and closes the preview activity. The string
 * resource named "market" picks the store: one value selects a store app, or that store's web page
 * when the app is absent. Any other value selects the Play Store.
 */
package com.peldatia.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.peldatia.launcher.fontapp.PreviewActivity;

public final class DownloadClickListener implements View.OnClickListener {
    private PreviewActivity activity;

    public DownloadClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Context previewContext = PreviewActivity.getPreviewContext(this.activity);
        SharedPreferences preferences = previewContext.getSharedPreferences("FONT_APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // FontAppBroadcastReceiver reads this FIRST_FONT flag later, sends the apply-font
        // broadcast once and clears it. commit writes synchronously, before the activity finishes.
        editor.putBoolean("FIRST_FONT", true);
        editor.commit();
        // The resource is looked up by name at run time; if "market" does not exist, its id is 0
        // and getString throws.
        if ("naver_appstore".equals(this.activity.getString(previewContext.getResources().getIdentifier("market", "string", previewContext.getPackageName())))) {
            if (LauncherUtils.isAppStoreInstalled(previewContext)) {
                this.startAppStore(previewContext);
            } else {
                this.startAppStoreDownPage(previewContext);
            }
        } else {
            this.startGooglePlay(previewContext);
        }

        this.activity.finish();
    }

    private void startAppStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("appstore://store?version=6&action=run&productNo=595514"));
        intent.setPackage("com.nhn.android.appstore");
        context.startActivity(intent);
    }

    private void startAppStoreDownPage(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.nstore.naver.com/appstore/web/detail.nhn?productNo=595514")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT));
    }

    private void startGooglePlay(Context context) {
        // If no activity handles the market scheme, the first start throws and the same listing
        // opens through its web address instead.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.peldatia.launcher")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.peldatia.launcher")));
        }
    }
}
