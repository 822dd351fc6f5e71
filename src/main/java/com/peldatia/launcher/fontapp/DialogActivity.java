/*
 * Entry activity that asks whether to apply this font in the launcher. If no launcher home
 * activity is found, it opens PreviewActivity instead and finishes. Otherwise it shows a dialog
 * whose OK, negative and cancel handlers each hold this activity and finish it.
 */
package com.peldatia.launcher.fontapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peldatia.launcher.DialogCancelClickListener;
import com.peldatia.launcher.DialogDismissListener;
import com.peldatia.launcher.DialogOkClickListener;
import com.peldatia.launcher.LauncherUtils;

public class DialogActivity extends Activity {

    private Context context;

    public static Context getActivityContext(DialogActivity activity) {
        return activity.context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set before the dialog is built, because the OK listener reads the field
        // through getActivityContext after the click.
        this.context = this;

        if (LauncherUtils.findLauncherComponent(this.context) == null) {
            startActivity(new Intent(this.context, PreviewActivity.class));
            finish();
            return;
        }

        Context ctx = this.context;
        // Icon, title, message and button texts are resolved by resource name, so they come from
        // whatever this package defines under those names.
        new AlertDialog.Builder(this)
                .setIcon(ctx.getResources().getIdentifier("font_icon", "drawable", ctx.getPackageName()))
                .setTitle(ctx.getResources().getIdentifier("app_name", "string", ctx.getPackageName()))
                .setMessage(ctx.getResources().getIdentifier("dialog_message", "string", ctx.getPackageName()))
                .setPositiveButton(ctx.getResources().getIdentifier("dialog_ok", "string", ctx.getPackageName()), new DialogOkClickListener(this))
                .setNegativeButton(ctx.getResources().getIdentifier("dialog_cancel", "string", ctx.getPackageName()), new DialogCancelClickListener(this))
                .setOnCancelListener(new DialogDismissListener(this)).show();
    }
}
