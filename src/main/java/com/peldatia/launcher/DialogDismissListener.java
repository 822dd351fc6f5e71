/*
 * Cancel handler for the confirmation dialog, run when it is cancelled instead of answered by a
 * button; it finishes the owning activity, then dismisses the dialog.
 */
package com.peldatia.launcher;

import android.content.DialogInterface;

import com.peldatia.launcher.fontapp.DialogActivity;

public final class DialogDismissListener implements DialogInterface.OnCancelListener {
    private DialogActivity activity;

    public DialogDismissListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
        dialog.dismiss();
    }
}
