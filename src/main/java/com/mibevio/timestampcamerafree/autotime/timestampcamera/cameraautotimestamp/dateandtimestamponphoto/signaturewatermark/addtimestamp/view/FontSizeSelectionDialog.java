/*
 * Labels are built from FONT_SIZES on each show, so the labels and the table always line up by
 * index.
 */
package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mibevio.timestampcamerafree.autotime.R;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.interfaces.FontSizeSelectListener;

import java.util.Arrays;

/**
 * Lists the stamp font sizes with the current one checked; a tap reports the size and closes the
 * dialog.
 */
public class FontSizeSelectionDialog {
    /**
     * The array is boxed Integer rather than int so that Arrays.asList yields a List<Integer> and
     * indexOf can match the autoboxed currentSize. With int[], the list would hold one array
     * element and never match.
     */
    private static final Integer[] FONT_SIZES = {10, 12, 14, 16, 18, 20, 24, 28, 32, 36, 40};
    private final Activity activity;
    private final FontSizeSelectListener fontSizeSelectListener;
    private final int currentSize;

    public FontSizeSelectionDialog(Activity activity, FontSizeSelectListener fontSizeSelectListener, int currentSize) {
        this.activity = activity;
        this.fontSizeSelectListener = fontSizeSelectListener;
        this.currentSize = currentSize;
    }

    public void show() {
        String[] labels = new String[FONT_SIZES.length];
        for (int i = 0; i < FONT_SIZES.length; i++) {
            labels[i] = String.valueOf(FONT_SIZES[i]);
        }
        new AlertDialog.Builder(activity).setTitle(R.string.font_size)
                .setSingleChoiceItems(labels, Arrays.asList(FONT_SIZES).indexOf(currentSize), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which indexes FONT_SIZES directly, so tapping row 6 reports (6, 24).
                        fontSizeSelectListener.onSelect(which, FONT_SIZES[which]);
                    }
                }).show();
    }
}
