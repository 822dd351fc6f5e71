/*
 * Negative-button handler for the confirmation dialog: it finishes the dialog activity it was
 * built with and ignores the button index passed in.
 */
package com.peldatia.launcher;

import android.content.DialogInterface;

import com.peldatia.launcher.fontapp.DialogActivity;

public final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    private DialogActivity activity;

    public DialogCancelClickListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }
}
