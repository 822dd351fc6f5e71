/*
 * Sends the apply-font broadcast once after a font was chosen on the preview screen. It reads the
 * FIRST_FONT flag set by DownloadClickListener; when the flag is set, it broadcasts and clears it,
 * so later deliveries do nothing until the flag is set again.
 */
package com.peldatia.launcher.fontapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.peldatia.launcher.LauncherUtils;

public class FontAppBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean fontSet = context.getSharedPreferences("FONT_APP", Context.MODE_PRIVATE).getBoolean("FIRST_FONT", false);
        if (fontSet) {
            LauncherUtils.sendApplyFontBroadcast(context);

            SharedPreferences.Editor editor = context.getSharedPreferences("FONT_APP", Context.MODE_PRIVATE).edit();
            editor.putBoolean("FIRST_FONT", false);
            editor.commit();
        }
    }
}
