/*
 * Runnable posted by the OK dialog listener; when run, it sends the font-apply broadcast using the
 * context of that listener's dialog activity.
 */
package com.peldatia.launcher;

import com.peldatia.launcher.fontapp.DialogActivity;

final class ApplyFontRunnable implements Runnable {

    ApplyFontRunnable(DialogOkClickListener listener) {
        this.okListener = listener;
    }

    private DialogOkClickListener okListener;

    @Override
    public final void run() {
        LauncherUtils.sendApplyFontBroadcast(DialogActivity.getActivityContext(okListener.dialogActivity));
    }

}
