/*
 * Shows one of the two stamp settings pages in flContainer and swaps it when either top button is
 * pressed, with the date/time page shown by default. A colour picked in a page's dialog comes back
 * to this activity, which finds the page now in the container, stores the colour under that page's
 * key and passes it on so the page can update. No fields are kept: the page the fragment manager
 * currently holds is the only state consulted.
 */
package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.mibevio.timestampcamerafree.autotime.R;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.fragments.StampCamera_SignatureStampFragment;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.fragments.StampCamera_TimeStampSettingsFragment;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils.StampCamera_PrefsUtils;

/**
 * Hosts the two settings pages, date/time stamp first, switched by two buttons. The colour picker
 * that either page opens reports here.
 */
public class StampCamera_StampSettingsActivity extends AppCompatActivity implements View.OnClickListener, ColorPickerDialogListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stampcamera_activity_stamp_settings);
        findViewById(R.id.btnTimeStamp).setOnClickListener(this);
        findViewById(R.id.btnSignatureStamp).setOnClickListener(this);
        // This runs only on a fresh start. After recreation the fragment manager restores the page
        // it held, and showing one here would swap the restored page for a new date/time page.
        if (savedInstanceState == null) {
            showPage(new StampCamera_TimeStampSettingsFragment());
        }
    }

    @Override
    public void onClick(View view) {
        // Any click other than the signature button brings up the date/time page. Each press
        // builds a new fragment, even when that page is already shown.
        if (view.getId() == R.id.btnSignatureStamp) {
            showPage(new StampCamera_SignatureStampFragment());
        } else {
            showPage(new StampCamera_TimeStampSettingsFragment());
        }
    }

    private void showPage(Fragment page) {
        // replace removes whatever page the container holds, so only one page is attached at a
        // time. commit is applied later on the main thread, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, page).commit();
    }

    /**
     * Keeps the colour under the key of the page that is shown and updates that page's swatch.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        // If the container holds neither page, the colour is dropped and nothing is stored.
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.flContainer);
        if (page instanceof StampCamera_SignatureStampFragment) {
            StampCamera_PrefsUtils.putInt(this, "SignatureStampColor", color);
            ((StampCamera_SignatureStampFragment) page).onColorSelected(dialogId, color);
        } else if (page instanceof StampCamera_TimeStampSettingsFragment) {
            StampCamera_PrefsUtils.putInt(this, "TimeStampColor", color);
            ((StampCamera_TimeStampSettingsFragment) page).onColorSelected(dialogId, color);
        }
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }
}
