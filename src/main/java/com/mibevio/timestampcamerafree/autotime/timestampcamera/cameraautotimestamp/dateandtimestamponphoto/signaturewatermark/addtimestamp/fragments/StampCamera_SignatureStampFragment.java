/*
 * Holds the settings screen for a signature stamp: values are read from preferences into the views
 * when the view is built, and each edit is written back under fixed keys as soon as the user makes
 * it. onCreateView loads the signature text, then initViews binds the views, fills them from
 * preferences and registers this fragment as click and check listener. Clicks on the logo row open
 * the image picker; other clicks go to clickedView, which opens dialogs or other screens whose
 * callbacks save the new value and refresh the labels. A picked image comes back through
 * onActivityResult and is stored as the logo, while onColorSelected updates only the held color
 * and its swatch.
 */
package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.fragments;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.InterstitialAd;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.mibevio.timestampcamerafree.autotime.R;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.activities.StampCamera_AddFontFormat;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.activities.StampCamera_StampPositionActivity;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.activities.StampCamera_StampSettingsActivity;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.interfaces.FontSizeSelectListener;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.interfaces.ItemSelectListener;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils.DialogFactory;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils.StampCamera_CommonUtilities;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils.StampCamera_PrefsUtils;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.view.FontFormatSelectionDialog;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.view.FontSizeSelectionDialog;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.view.RateThisApp;

/**
 * The dialog and intent branches use stampSettingsActivity as their context, so they expect the
 * host activity to be a StampCamera_StampSettingsActivity.
 */
public class StampCamera_SignatureStampFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Fallback text whenever nothing is stored under "SignatureStampText", used both when building
     * the view and when opening the input and font dialogs.
     */
    public static final String DEFAULT_SIGNATURE = "Signature";
    CheckBox cbAddLogo;
    ImageView imgGetMoreFont;
    ImageView imgSelectedColor;
    ImageView ivLogo;
    LinearLayout llFontSize;
    LinearLayout llLogo;
    LinearLayout llStampColor;
    private InterstitialAd mInterstitialAd;
    /**
     * Holds the text as loaded in onCreateView; later edits in the input dialog go to preferences
     * and the two labels, not to this field.
     */
    String signature;
    /**
     * Starting color for the picker in clickedView, read from preferences in initViews and
     * replaced by onColorSelected.
     */
    int signatureStampColor;
    StampCamera_StampSettingsActivity stampSettingsActivity;
    SwitchCompat switchStamp;
    TextView txtDateFormat;
    TextView txtDateFormatLabel;
    TextView txtFontFormat;
    TextView txtFontSize;
    public int count = 0;
    /**
     * The item is cast to String as a font file name, so a non-String item throws
     * ClassCastException; the name is saved and applied to txtFontFormat, which previews the
     * signature in that font.
     */
    ItemSelectListener fontFormatSelectListener = new ItemSelectListener() {
        public void onSelect(int position, Object item) {
            String fontName = (String) item;
            StampCamera_PrefsUtils.putString(stampSettingsActivity, "SignatureFontFormat", fontName);
            StampCamera_CommonUtilities.setTypeFace(stampSettingsActivity, fontName, txtFontFormat);
        }
    };
    /**
     * Saves the chosen size and shows it as plain text; the position argument is not used.
     */
    FontSizeSelectListener fontSizeSelectListener = new FontSizeSelectListener() {
        public void onSelect(int position, int fontSize) {
            StampCamera_PrefsUtils.putInt(stampSettingsActivity, "SignatureFontSize", fontSize);
            txtFontSize.setText(String.valueOf(fontSize));
        }
    };

    /**
     * The layout is inflated with attachToRoot false because the fragment framework attaches the
     * returned view itself.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stampcamera_fragment_signature_settings, container, false);
        if (getActivity() instanceof StampCamera_StampSettingsActivity) {
            this.stampSettingsActivity = (StampCamera_StampSettingsActivity) getActivity();
        }
        // Read before initViews, which puts this text into both txtDateFormat and txtFontFormat.
        this.signature = StampCamera_PrefsUtils.getString(getActivity(), "SignatureStampText", DEFAULT_SIGNATURE);
        initViews(view);
        return view;
    }

    /**
     * Empty override, so nothing is added to outState here.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    private void initViews(View view) {
        this.switchStamp = view.findViewById(R.id.switchStamp);
        this.switchStamp.setOnCheckedChangeListener(this);
        // The listener is set before the stored value is applied, so a stored true flips the
        // switch and calls onCheckedChanged, which writes the same value back.
        this.switchStamp.setChecked(StampCamera_PrefsUtils.getBoolean(getActivity(), "SignatureStampEnabled", false));
        this.txtDateFormatLabel = view.findViewById(R.id.txtDateFormatLabel);
        this.switchStamp.setText(R.string.signature_stamp);
        this.txtDateFormatLabel.setText(R.string.signature);
        this.llStampColor = view.findViewById(R.id.llStampColor);
        this.llStampColor.setOnClickListener(this);
        this.imgSelectedColor = view.findViewById(R.id.imgSelectedColor);
        // Used when no color has been stored yet; the swatch below shows whichever value results.
        this.signatureStampColor = StampCamera_PrefsUtils.getInt(getActivity(), "SignatureStampColor", Color.parseColor("#FADC4F"));
        this.imgSelectedColor.setBackgroundColor(this.signatureStampColor);
        this.txtDateFormat = view.findViewById(R.id.txtDateFormat);
        this.txtDateFormat.setText(this.signature);
        view.findViewById(R.id.llDateFormat).setOnClickListener(this);
        this.llFontSize = view.findViewById(R.id.llFontSize);
        this.llFontSize.setOnClickListener(this);
        this.txtFontSize = view.findViewById(R.id.txtFontSize);
        // Defaults to 14 when no size is stored; the same default is used when the size dialog
        // opens.
        this.txtFontSize.setText(String.valueOf(StampCamera_PrefsUtils.getInt(getActivity(), "SignatureFontSize", 14)));
        view.findViewById(R.id.llFontFormat).setOnClickListener(this);
        this.txtFontFormat = view.findViewById(R.id.txtFontFormat);
        // Shows the signature text in the stored font so the row doubles as a preview;
        // "OpenSans-Regular.ttf" is the default font file.
        StampCamera_CommonUtilities.setTypeFace(getActivity(), StampCamera_PrefsUtils.getString(getActivity(), "SignatureFontFormat", "OpenSans-Regular.ttf"), this.txtFontFormat);
        this.txtFontFormat.setText(this.signature);
        this.imgGetMoreFont = view.findViewById(R.id.imgGetMoreFont);
        this.imgGetMoreFont.setOnClickListener(this);
        view.findViewById(R.id.llStampPosition).setOnClickListener(this);
        this.llLogo = view.findViewById(R.id.llLogo);
        this.llLogo.setOnClickListener(this);
        this.ivLogo = view.findViewById(R.id.ivLogo);
        // The logo view keeps its layout image unless a bitmap is stored under "tag_logo".
        if (StampCamera_PrefsUtils.getBitmap(getActivity(), "tag_logo") != null) {
            this.ivLogo.setImageBitmap(StampCamera_PrefsUtils.getBitmap(getActivity(), "tag_logo"));
        }
        this.cbAddLogo = view.findViewById(R.id.cbAddLogo);
        // The stored state is applied before the listener is attached, so restoring a checked box
        // does not open the image picker.
        this.cbAddLogo.setChecked(StampCamera_PrefsUtils.getBoolean(getActivity(), "tag_add_logo", false));
        this.cbAddLogo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The flag is saved first; if the picker then returns no image, the box and
                // "tag_add_logo" stay true with no logo stored.
                StampCamera_PrefsUtils.putBoolean(getActivity(), "tag_add_logo", isChecked);
                // No stored logo yet: let the user pick one
                if (StampCamera_PrefsUtils.getBitmap(getActivity(), "tag_logo") == null && isChecked) {
                    selectImage();
                }
            }
        });
    }

    /**
     * The logo row is handled here directly; every other registered view goes through clickedView.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.llLogo) {
            selectImage();
        } else {
            clickedView(view);
        }
    }

    private void clickedView(View view) {
        // Re-reads the host on each click, so the branches below use the current activity as
        // context.
        if (getActivity() instanceof StampCamera_StampSettingsActivity) {
            this.stampSettingsActivity = (StampCamera_StampSettingsActivity) getActivity();
        }
        RateThisApp.onCreate(getActivity());
        switch (view.getId()) {
            case R.id.imgGetMoreFont:
                startActivity(new Intent(this.stampSettingsActivity, StampCamera_AddFontFormat.class));
                return;
            case R.id.llDateFormat:
                // Inflated with a null parent because the layout is handed to the dialog rather
                // than added to this fragment's view.
                View layout = LayoutInflater.from(this.stampSettingsActivity).inflate(R.layout.stampcamera_signature_input_view, null);
                final EditText editText = layout.findViewById(R.id.edtSignature);
                editText.setText(StampCamera_PrefsUtils.getString(this.stampSettingsActivity, "SignatureStampText", DEFAULT_SIGNATURE));
                // Places the cursor after the existing text so the user can keep typing.
                editText.setSelection(editText.getText().length());
                DialogFactory.showCustomAlertDialog(this.stampSettingsActivity, layout, R.string.enter_signature, -1, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String newSignature = editText.getText().toString();
                        // Empty input shows an error on the field and returns before dismiss and
                        // before saving, so the stored text is unchanged.
                        if (TextUtils.isEmpty(newSignature)) {
                            editText.setError(getString(R.string.please_enter_sgnature));
                            return;
                        }
                        dialog.dismiss();
                        StampCamera_PrefsUtils.putString(stampSettingsActivity, "SignatureStampText", newSignature);
                        // Both labels show the signature: txtDateFormat as the text itself and
                        // txtFontFormat as the font preview.
                        txtDateFormat.setText(newSignature);
                        txtFontFormat.setText(newSignature);
                    }
                });
                return;
            case R.id.llFontFormat:
                // The signature text and the current font name are read fresh from preferences, so
                // the dialog shows edits made since the view was built.
                new FontFormatSelectionDialog(this.stampSettingsActivity, StampCamera_PrefsUtils.getString(this.stampSettingsActivity, "SignatureStampText", DEFAULT_SIGNATURE), StampCamera_PrefsUtils.getString(this.stampSettingsActivity, "SignatureFontFormat", "OpenSans-Regular.ttf"), this.fontFormatSelectListener).show();
                return;
            case R.id.llFontSize:
                new FontSizeSelectionDialog(this.stampSettingsActivity, this.fontSizeSelectListener, StampCamera_PrefsUtils.getInt(this.stampSettingsActivity, "SignatureFontSize", 14)).show();
                return;
            case R.id.llStampColor:
                // Skips the picker while the host activity is finishing, so no dialog fragment is
                // added to it.
                if (!this.stampSettingsActivity.isFinishing()) {
                    // Opens on the held color with presets off and the alpha slider on, so the
                    // chosen color can carry transparency.
                    ColorPickerDialog colorPickerDialog = ColorPickerDialog.newBuilder().setDialogType(ColorPickerDialog.TYPE_CUSTOM).setAllowPresets(false).setColor(this.signatureStampColor).setShowAlphaSlider(true).create();
                    FragmentTransaction fragmentTransaction = this.stampSettingsActivity.getFragmentManager().beginTransaction();
                    fragmentTransaction.add(colorPickerDialog, null);
                    // Uses the framework fragment manager of the activity; commitAllowingStateLoss
                    // lets the commit run even after state has been saved, at the cost of that
                    // transaction not being restored.
                    fragmentTransaction.commitAllowingStateLoss();
                    return;
                }
                return;
            case R.id.llStampPosition:
                Intent intent = new Intent(this.stampSettingsActivity, StampCamera_StampPositionActivity.class);
                intent.putExtra("AdjustStampType", 1);
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    /**
     * Only the GET_CONTENT intent is passed to the chooser; the empty EXTRA_INITIAL_INTENTS array
     * adds no extra entries. Request code 1 is the one onActivityResult checks.
     */
    public void selectImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        Intent chooserIntent = Intent.createChooser(intent, "Select Image");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[0]);
        startActivityForResult(chooserIntent, 1);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a result without a URI leaves the logo unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null && data.getData() != null) {
            // Glide decodes the picked URI into a bitmap and shows it in ivLogo; both callbacks
            // return false, so Glide still delivers the result or error to the view.
            Glide.with(getActivity()).asBitmap().load(data.getData()).listener(new RequestListener<Bitmap>() {
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // The bitmap is stored before the box is checked: checking fires the cbAddLogo
                    // listener, which saves true and, now finding a logo, does not reopen the
                    // picker.
                    StampCamera_PrefsUtils.putBitmap(getActivity(), "tag_logo", resource);
                    cbAddLogo.setChecked(true);
                    return false;
                }
            }).into(this.ivLogo);
        }
    }

    /**
     * Handles only switchStamp, since cbAddLogo has its own listener; the enabled flag is saved on
     * every change.
     */
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RateThisApp.onCreate(getActivity());
        StampCamera_PrefsUtils.putBoolean(getActivity(), "SignatureStampEnabled", isChecked);
    }

    /**
     * The new color becomes the picker's starting color for the next click and is shown in the
     * swatch; it is not written to preferences in this method.
     */
    public void onColorSelected(int dialogId, int color) {
        this.signatureStampColor = color;
        // Looks the view up again when the field is unset, and leaves the swatch if the fragment has
        // no view yet.
        if (this.imgSelectedColor == null) {
            if (getView() != null) {
                this.imgSelectedColor = getView().findViewById(R.id.imgSelectedColor);
            } else {
                return;
            }
        }
        if (this.imgSelectedColor != null) {
            this.imgSelectedColor.setBackgroundColor(color);
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
