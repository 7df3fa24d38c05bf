/*
 * Keeps two preference entries: a use counter bumped by onCreate, and a flag set once the user
 * answers. showRateDialogIfNeeded reads both and shows the dialog only when the flag is unset and
 * the count has reached the threshold. The two methods interact only through those stored values.
 */
package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.mibevio.timestampcamerafree.autotime.R;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils.StampCamera_PrefsUtils;

/**
 * Counts uses from the first one and, once there are enough, asks once to rate the app.
 */
public class RateThisApp {
    private static final int USES_BEFORE_ASKING = 5;

    public static void onCreate(Context context) {
        // Reads the count, adds one and writes it back. The count keeps rising after an answer,
        // which has no effect because the flag is checked first.
        StampCamera_PrefsUtils.putInt(context, "RateUseCount", StampCamera_PrefsUtils.getInt(context, "RateUseCount", 0) + 1);
    }

    /**
     * Either answer ends the asking; closing the dialog otherwise asks again next time.
     */
    public static void showRateDialogIfNeeded(final Activity activity) {
        // Example: after the fifth onCreate the count is 5, which is not below 5, so the dialog
        // appears unless RateAnswered is already true.
        if (StampCamera_PrefsUtils.getBoolean(activity, "RateAnswered", false)
                || StampCamera_PrefsUtils.getInt(activity, "RateUseCount", 0) < USES_BEFORE_ASKING) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(R.string.rate_title).setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StampCamera_PrefsUtils.putBoolean(activity, "RateAnswered", true);
                        // The flag is stored before the store page for this package is opened, so
                        // the prompt does not return after the user leaves for it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.rate_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StampCamera_PrefsUtils.putBoolean(activity, "RateAnswered", true);
                    }
                }).show();
    }
}
