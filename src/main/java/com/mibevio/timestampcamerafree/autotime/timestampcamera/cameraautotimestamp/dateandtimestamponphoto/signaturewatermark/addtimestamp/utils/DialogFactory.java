package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.mibevio.timestampcamerafree.autotime.R;

/**
 * Alert dialogs shared by the screens.
 */
public class DialogFactory {

    public static void showDialogWithOneButton(Activity activity, String title, String message, String button,
                                               DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(button, listener).show();
    }

    /**
     * Shows the view with OK and Cancel buttons; -1 for a text keeps the default OK / Cancel. The
     * positive button does not close the dialog: its listener decides, with dialog.dismiss().
     */
    public static void showCustomAlertDialog(Activity activity, View view, int titleRes, int positiveTextRes,
                                             int negativeTextRes, final DialogInterface.OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setView(view)
                .setPositiveButton(positiveTextRes == -1 ? R.string.ok : positiveTextRes, null)
                .setNegativeButton(negativeTextRes == -1 ? android.R.string.cancel : negativeTextRes, null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }
}
