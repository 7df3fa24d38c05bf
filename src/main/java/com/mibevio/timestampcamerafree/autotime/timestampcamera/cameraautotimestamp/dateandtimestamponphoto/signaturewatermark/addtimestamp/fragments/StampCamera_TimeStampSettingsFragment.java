/*
 * Settings screen for the date and time stamp. When its view is built it reads the enabled flag,
 * colour, date pattern, font size and typeface from StampCamera_PrefsUtils and shows them. Switch,
 * pattern, size and typeface changes are written straight back under the same keys. Taps on the
 * rows go through clickedView, which opens a colour picker, a pattern list, a size dialog or a
 * typeface dialog, or starts another activity; the dialogs report back through onSelect and the
 * two listener fields. An interstitial ad is created and loaded with the view and shown when the
 * stamp switch is turned on.
 */
package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.fragments;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.mibevio.timestampcamerafree.autotime.R;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.activities.StampCamera_AddFontFormat;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.activities.StampCamera_StampPositionActivity;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.activities.StampCamera_StampSettingsActivity;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.interfaces.FontSizeSelectListener;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.interfaces.ItemSelectListener;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils.DateUtil;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils.StampCamera_CommonUtilities;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils.StampCamera_PrefsUtils;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.view.FontFormatSelectionDialog;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.view.FontSizeSelectionDialog;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.view.StampCamera_SingleChoiceDialog;

public class StampCamera_TimeStampSettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, ItemSelectListener {
    TextView txtDateFormatLabel;
    /**
     * Display text for the stored pattern, produced by DateUtil.format in onCreateView; initViews
     * needs it set before it runs because it writes it to two labels.
     */
    String currentDateFormat;
    SwitchCompat switchStamp;
    LinearLayout llStampPosition, llStampColor;
    LinearLayout llFontSize, llFontFormat;
    ImageView imgGetMoreFont;
    public ImageView imgSelectedColor;
    /**
     * Colour shown on the swatch; it is the starting colour of each picker opened from
     * llStampColor, and onColorSelected replaces it.
     */
    int timeStampColor;

    /**
     * Set in onAttach, in onCreateView and again before each click, but only when the host is a
     * StampCamera_StampSettingsActivity; the click cases and both listener fields use it as their
     * context, so they rely on that host type.
     */
    StampCamera_StampSettingsActivity stampSettingsActivity;

    TextView txtDateFormat, txtFontSize, txtFontFormat;
    /**
     * Current ad; it is replaced by a new loading instance after it closes and each time the
     * switch is turned on.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Builds an ad that is not yet loaded, bound to the host activity and using the unit id from
     * resources; callers must still call loadInterstitial. Of the three callbacks, only closing
     * does any work.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen7));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                // Prepare a fresh ad for the next time.
                mInterstitialAd = newInterstitialAd();
                loadInterstitial();
            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Loads whatever ad mInterstitialAd holds at the time, so the field must be assigned first;
     * each call site assigns it with newInterstitialAd just before calling this.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * Empty public constructor, which lets the framework recreate the fragment.
     */
    public StampCamera_TimeStampSettingsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stampcamera_fragment_date_time_settings, container, false);
        // Loading starts here, so showInterstitial finds a loaded ad only once this request has
        // completed.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        if (getActivity() instanceof StampCamera_StampSettingsActivity) {
            stampSettingsActivity = (StampCamera_StampSettingsActivity) getActivity();
        }
        // The stored pattern, with a fixed default, is turned into display text before initViews
        // runs.
        currentDateFormat = DateUtil.format(StampCamera_PrefsUtils.getString(getActivity(), "TimeFormat",
                "MMM dd,yyyy hh:mm:ss a"));
        initViews(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StampCamera_StampSettingsActivity) {
            stampSettingsActivity = (StampCamera_StampSettingsActivity) getActivity();
        }
    }

    private void initViews(View view) {
        switchStamp = view.findViewById(R.id.switchStamp);
        // The wrapper hands each change to this fragment's onCheckedChanged first, so the flag is
        // saved before any ad step.
        switchStamp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                StampCamera_TimeStampSettingsFragment.this.onCheckedChanged(compoundButton, isChecked);
                // Every toggle is stored; turning the switch on also shows an ad that has finished
                // loading, then replaces it with a freshly loading one.
                if (isChecked) {
                    showInterstitial();
                    mInterstitialAd = newInterstitialAd();
                    loadInterstitial();
                }
            }
        });
        // The listener is attached first, so setChecked fires it whenever the stored value differs
        // from the switch's current state; that writes the value back and, when it is true, runs
        // the ad step.
        switchStamp.setChecked(
                StampCamera_PrefsUtils.getBoolean(
                        getActivity(), "TimeStampEnabled", true
                )
        );
        txtDateFormatLabel = view.findViewById(R.id.txtDateFormatLabel);
        switchStamp.setText(getString(R.string.date_time_stamp));
        txtDateFormatLabel.setText(getString(R.string.date_format));

        llStampColor = view.findViewById(R.id.llStampColor);
        llStampColor.setOnClickListener(this);
        imgSelectedColor = view.findViewById(R.id.imgSelectedColor);
        // The stored colour, or a fixed default when none is stored, seeds both timeStampColor and
        // the swatch.
        timeStampColor = StampCamera_PrefsUtils.getInt(getActivity(), "TimeStampColor", Color.parseColor("#FADC4F"));
        imgSelectedColor.setBackgroundColor(timeStampColor);
        llStampPosition = view.findViewById(R.id.llStampPosition);
        llStampPosition.setOnClickListener(this);

        view.findViewById(R.id.llDateFormat).setOnClickListener(this);
        txtDateFormat = view.findViewById(R.id.txtDateFormat);
        txtDateFormat.setText(currentDateFormat);

        llFontSize = view.findViewById(R.id.llFontSize);
        llFontSize.setOnClickListener(this);
        txtFontSize = view.findViewById(R.id.txtFontSize);
        // Size defaults to 14 when none is stored; the size dialog is given the same default.
        txtFontSize.setText(String.valueOf(StampCamera_PrefsUtils.getInt(getActivity(), "TimeFontSize", 14)));

        llFontFormat = view.findViewById(R.id.llFontFormat);
        llFontFormat.setOnClickListener(this);
        txtFontFormat = view.findViewById(R.id.txtFontFormat);
        // The typeface label is styled with the stored font file (default OpenSans-Regular.ttf)
        // and then given the date text, so it previews the date in that font.
        StampCamera_CommonUtilities.setTypeFace(
                getActivity(),
                StampCamera_PrefsUtils.getString(getActivity(), "TimeFontFormat", "OpenSans-Regular.ttf"),
                txtFontFormat);
        txtFontFormat.setText(currentDateFormat);

        imgGetMoreFont = view.findViewById(R.id.imgGetMoreFont);
        imgGetMoreFont.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only persists the flag; the ad handling lives in the wrapper listener set up in
        // initViews.
        StampCamera_PrefsUtils.putBoolean(getActivity(), "TimeStampEnabled", isChecked);
    }


    @Override
    public void onClick(View view) {
        clickedView(view);
    }

    private void clickedView(View clickedView) {
        // The host is read again before each click, so the cases below use the current activity.
        if (getActivity() instanceof StampCamera_StampSettingsActivity) {
            stampSettingsActivity = (StampCamera_StampSettingsActivity) getActivity();
        }
        switch (clickedView.getId()) {
            case R.id.llStampColor:
                // The picker is skipped while the host is finishing; commitAllowingStateLoss lets
                // the transaction run even after the host's state has been saved.
                if (!stampSettingsActivity.isFinishing()) {
                    ColorPickerDialog dialog = ColorPickerDialog.newBuilder()
                            .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                            .setAllowPresets(false)
                            .setColor(timeStampColor)
                            .setShowAlphaSlider(true)
                            .create();
                    // The transaction comes from the activity's framework FragmentManager,
                    // matching the android.app.FragmentTransaction type imported here.
                    FragmentTransaction ft = stampSettingsActivity.getFragmentManager().beginTransaction();
                    ft.add(dialog, null);
                    ft.commitAllowingStateLoss();
                }
                break;
            case R.id.llStampPosition:
                Intent intent = new Intent(stampSettingsActivity, StampCamera_StampPositionActivity.class);
                // AdjustStampType 0 is passed to the position screen; what the value selects is
                // decided there.
                intent.putExtra("AdjustStampType", 0);
                startActivity(intent);
                break;
            case R.id.llDateFormat:
                // This fragment is the dialog's ItemSelectListener, so the chosen entry comes back
                // to onSelect below.
                new StampCamera_SingleChoiceDialog(stampSettingsActivity, new DateUtil().getDateFormatList(), this).show();
                break;
            case R.id.llFontSize:
                // The dialog starts from the stored size, and the choice returns through
                // fontSizeSelectListener.
                new FontSizeSelectionDialog(stampSettingsActivity, fontSizeSelectListener,
                        StampCamera_PrefsUtils.getInt(stampSettingsActivity, "TimeFontSize", 14)
                ).show();
                break;
            case R.id.llFontFormat:
                // The stored pattern is formatted again for the sample text, and the stored font
                // file is passed as the current choice; the result arrives in
                // fontFormatSelectListener.
                new FontFormatSelectionDialog(stampSettingsActivity,
                        DateUtil.format(StampCamera_PrefsUtils.getString(stampSettingsActivity, "TimeFormat", "MMM dd,yyyy hh:mm:ss a")),
                        StampCamera_PrefsUtils.getString(stampSettingsActivity, "TimeFontFormat", "OpenSans-Regular.ttf"),
                        fontFormatSelectListener
                ).show();
                break;
            case R.id.imgGetMoreFont:
                startActivity(new Intent(stampSettingsActivity, StampCamera_AddFontFormat.class));
                break;
        }
    }

    /**
     * The swatch and the picker's starting colour change here. The view is looked up again if the
     * field is not set yet, and the swatch is left while the fragment has no view.
     */
    public void onColorSelected(int dialogId, int selectedColor) {
        timeStampColor = selectedColor;
        if (imgSelectedColor == null) {
            if (getView() != null) imgSelectedColor = getView().findViewById(R.id.imgSelectedColor);
        }
        if (imgSelectedColor != null) imgSelectedColor.setBackgroundColor(selectedColor);
    }

    @Override
    public void onSelect(int index, Object item) {
        if (item instanceof String) {
            // Each entry is expected to be two lines, with the pattern on the second. For example,
            // "Sample\nMMM dd,yyyy" splits into two parts, and "MMM dd,yyyy" is used; an entry
            // with no newline gives one part, and nothing changes.
            String[] rawDateFormat = ((String) item).split("\n");

            if (rawDateFormat.length == 2) {
                txtDateFormat.setText(DateUtil.format(rawDateFormat[1]));
                txtFontFormat.setText(DateUtil.format(rawDateFormat[1]));
                // Only the raw pattern is stored, so onCreateView and the typeface dialog format
                // it again each time they read it.
                StampCamera_PrefsUtils.putString(stampSettingsActivity, "TimeFormat", rawDateFormat[1]);
            }
        }
    }

    ItemSelectListener fontFormatSelectListener = new ItemSelectListener() {
        @Override
        public void onSelect(int index, Object item) {
            // The item is cast to a font file name; it is saved first and then applied to the
            // preview label.
            String fontTypeFace = (String) item;
            StampCamera_PrefsUtils.putString(stampSettingsActivity, "TimeFontFormat", fontTypeFace);
            StampCamera_CommonUtilities.setTypeFace(stampSettingsActivity, fontTypeFace, txtFontFormat);
        }
    };

    FontSizeSelectListener fontSizeSelectListener = new FontSizeSelectListener() {
        @Override
        public void onSelect(int index, int fontSize) {
            // Saves the size and then shows it as plain digits; the label matches what is stored.
            StampCamera_PrefsUtils.putInt(stampSettingsActivity, "TimeFontSize", fontSize);
            txtFontSize.setText(String.valueOf(fontSize));
        }
    };

    /**
     * Only defers to the base class; no ad or preference work is tied to pausing.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only defers to the base class; the labels are not refreshed from preferences on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only defers to the base class; the current ad is not released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The body is empty and super is not called, so the fragment puts nothing into outState; what
     * persists is what was written to preferences.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
