/*
 * Plain AppCompat activity that inflates the stampcamera_activity_base layout when created,
 * keeping no state and adding nothing beyond that layout.
 */
package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mibevio.timestampcamerafree.autotime.R;

public class StampCamera_BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stampcamera_activity_base);
    }
}
