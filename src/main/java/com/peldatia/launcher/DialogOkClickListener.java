package com.peldatia.launcher;

import android.content.DialogInterface;
import android.os.Handler;

import com.peldatia.launcher.fontapp.DialogActivity;

public final class DialogOkClickListener implements DialogInterface.OnClickListener {

    final DialogActivity dialogActivity;

    public DialogOkClickListener(DialogActivity dialogActivity) {
        this.dialogActivity = dialogActivity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int id) {
        LauncherUtils.startLauncher(DialogActivity.getActivityContext(dialogActivity));
        // The order is fixed: start the launcher now, send the font broadcast at 500 ms, and
        // dismiss the dialog and finish the activity at 1000 ms, after the broadcast.
        Handler handler = new Handler();
        handler.postDelayed(new ApplyFontRunnable(this), 500L);
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                dialog.dismiss();
                dialogActivity.finish();
            }
        }, 1000L);
    }
}
