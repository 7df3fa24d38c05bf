package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mibevio.timestampcamerafree.autotime.R;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils.StampCamera_PrefsUtils;

/**
 * Where a stamp sits on the photo. The extra "AdjustStampType" says which stamp: 0 the date/time
 * stamp, 1 the signature stamp; the choice, an index of stamp_positions, is kept under that stamp's
 * key.
 */
public class StampCamera_StampPositionActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Bottom right, used while no position is stored.
     */
    private static final int DEFAULT_POSITION = 3;
    String positionKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stampcamera_activity_stamp_position);
        boolean signature = getIntent().getIntExtra("AdjustStampType", 0) == 1;
        positionKey = signature ? "SignatureStampPosition" : "TimeStampPosition";
        ((TextView) findViewById(R.id.txtStampType)).setText(signature ? R.string.signature_stamp : R.string.date_time_stamp);

        ListView lvPositions = findViewById(R.id.lvPositions);
        lvPositions.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.stamp_positions)));
        lvPositions.setItemChecked(StampCamera_PrefsUtils.getInt(this, positionKey, DEFAULT_POSITION), true);
        lvPositions.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StampCamera_PrefsUtils.putInt(this, positionKey, position);
    }
}
