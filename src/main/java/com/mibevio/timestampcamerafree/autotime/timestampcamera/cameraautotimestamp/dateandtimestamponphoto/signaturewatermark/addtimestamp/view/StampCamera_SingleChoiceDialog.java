/*
 * Shows the strings as a plain, untitled list with nothing checked, and hands the tapped index and
 * string to the listener.
 */
package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.interfaces.ItemSelectListener;

import java.util.List;

/**
 * Lists the items; a tap reports the item and closes the dialog.
 */
public class StampCamera_SingleChoiceDialog {
    private final Activity activity;
    private final List<String> items;
    private final ItemSelectListener itemSelectListener;

    public StampCamera_SingleChoiceDialog(Activity activity, List<String> items, ItemSelectListener itemSelectListener) {
        this.activity = activity;
        this.items = items;
        this.itemSelectListener = itemSelectListener;
    }

    public void show() {
        // The list is copied to an array when shown, but items.get(which) reads the live list, so
        // the list must not change while the dialog is open. An AlertDialog built with setItems
        // closes itself after a tap.
        new AlertDialog.Builder(activity).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                itemSelectListener.onSelect(which, items.get(which));
            }
        }).show();
    }
}
