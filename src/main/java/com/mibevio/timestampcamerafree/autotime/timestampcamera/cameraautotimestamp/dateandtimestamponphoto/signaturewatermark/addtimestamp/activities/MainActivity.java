/*
 * Wires one button to open the stamp settings screen; the activity keeps no state or other logic
 * of its own.
 */
package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mibevio.timestampcamerafree.autotime.R;

/**
 * The screen the splash opens; its one control opens the stamp settings.
 */
public class MainActivity extends StampCamera_BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first because findViewById needs the content view already in place.
        // Without a btnStampSettings view in it, this line throws a NullPointerException.
        findViewById(R.id.btnStampSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, StampCamera_StampSettingsActivity.class));
            }
        });
    }
}
