/*
 * Builds the font list fresh on each show: bundled .ttf names from the root of assets, followed by
 * the saved downloadable family names. The adapter draws every row as the sample text in its own
 * font through StampCamera_CommonUtilities.setTypeFace, which loads files at once and downloads
 * families asynchronously. The row matching currentFont starts checked, and a tap dismisses the
 * dialog before passing the index and font name to the listener.
 */
package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.collection.ArraySet;

import com.mibevio.timestampcamerafree.autotime.R;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.interfaces.ItemSelectListener;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils.StampCamera_CommonUtilities;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils.StampCamera_PrefsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One row per font, the sample text drawn in it: the font files bundled in assets, then the
 * families chosen in StampCamera_AddFontFormat ("SelectedFonts"). A tap reports the font's name and
 * closes the dialog.
 */
public class FontFormatSelectionDialog {
    private final Activity activity;
    private final String sampleText;
    private final String currentFont;
    private final ItemSelectListener itemSelectListener;

    public FontFormatSelectionDialog(Activity activity, String sampleText, String currentFont, ItemSelectListener itemSelectListener) {
        this.activity = activity;
        this.sampleText = sampleText;
        this.currentFont = currentFont;
        this.itemSelectListener = itemSelectListener;
    }

    public void show() {
        final List<String> fonts = new ArrayList<>();
        try {
            // list("") lists only the top level of assets, so font files in subfolders are not
            // offered. Rows keep the order the asset listing returns.
            for (String file : activity.getAssets().list("")) {
                if (file.endsWith(".ttf")) {
                    fonts.add(file);
                }
            }
        } catch (IOException e) {
            // No readable assets: only the downloaded families are offered.
        }
        // Saved families follow the bundled files, in the set's own order; with nothing saved, the
        // empty ArraySet adds no rows. Example: one bundled file plus saved {"Abel"} gives row 0
        // the file and row 1 "Abel".
        fonts.addAll(StampCamera_PrefsUtils.getList(activity, "SelectedFonts", new ArraySet<String>()));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_singlechoice, fonts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                // The font name is replaced by the sample text, so each row previews its font
                // rather than naming it.
                textView.setText(sampleText);
                StampCamera_CommonUtilities.setTypeFace(activity, fonts.get(position), textView);
                return textView;
            }
        };
        // indexOf gives -1 when the current font is not on the list, and then no row starts
        // checked.
        new AlertDialog.Builder(activity).setTitle(R.string.font)
                .setSingleChoiceItems(adapter, fonts.indexOf(currentFont), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        itemSelectListener.onSelect(which, fonts.get(which));
                    }
                }).show();
    }
}
