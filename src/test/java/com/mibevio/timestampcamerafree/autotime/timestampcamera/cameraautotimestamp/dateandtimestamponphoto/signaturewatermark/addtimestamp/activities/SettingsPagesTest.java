/*
 * Drives the stamp settings screen through Robolectric clicks and checks each setting twice: what
 * StampCamera_PrefsUtils stores and what the screen then shows. Each test opens the time page or,
 * through openSettings(true), the signature page, clicks a row, answers the dialog or activity
 * that row brings up, and reads the result back. Dialogs are fetched as the latest one the shadows
 * recorded, so every click must be followed by idling the main looper, which click does. Time and
 * signature settings are kept under separate keys, which the colour and position tests check page
 * by page.
 */
package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mibevio.timestampcamerafree.autotime.R;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils.DateUtil;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils.StampCamera_PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SettingsPagesTest extends AppTestCase {

    /**
     * Casts the view with this id to TextView and returns its text as a String; a view of another
     * type makes the cast fail.
     */
    private static String text(StampCamera_StampSettingsActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void dateFormatChosenIsStoredAndShown() {
        StampCamera_StampSettingsActivity settings = openSettings(false);
        click(settings.findViewById(R.id.llDateFormat));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog has one row for each entry of DateUtil.getDateFormatList, so adding a format
        // changes this count.
        assertEquals(new DateUtil().getDateFormatList().size(), dialog.getListView().getCount());
        // Row 5 is the row whose pattern the assertions below expect, so the list order and this
        // index must change together.
        shadowOf(dialog).clickOnItem(5);

        // The raw pattern is stored under TimeFormat, while both text views show that pattern run
        // through DateUtil.format rather than the pattern itself.
        assertEquals("EEE, d MMM yyyy", StampCamera_PrefsUtils.getString(settings, "TimeFormat", null));
        assertEquals(DateUtil.format("EEE, d MMM yyyy"), text(settings, R.id.txtDateFormat));
        assertEquals(DateUtil.format("EEE, d MMM yyyy"), text(settings, R.id.txtFontFormat));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fontSizeDialogChecksTheCurrentSizeAndStoresTheChosenOne() {
        StampCamera_StampSettingsActivity settings = openSettings(true);
        click(settings.findViewById(R.id.llFontSize));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no size stored yet, the single-choice list opens with "14" checked, and row 6 is
        // the row that holds "24".
        assertEquals("14", dialog.getListView().getItemAtPosition(dialog.getListView().getCheckedItemPosition()));
        shadowOf(dialog).clickOnItem(6);

        // The size is stored as an int under SignatureFontSize but shown as text.
        assertEquals(24, StampCamera_PrefsUtils.getInt(settings, "SignatureFontSize", 0));
        assertEquals("24", text(settings, R.id.txtFontSize));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptySignatureKeepsTheDialogOpenAndATextIsStored() {
        StampCamera_StampSettingsActivity settings = openSettings(true);
        // On the signature page the date-format row shows the signature text, which reads
        // "Signature" before anything is stored.
        assertEquals("Signature", text(settings, R.id.txtDateFormat));
        click(settings.findViewById(R.id.llDateFormat));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText edtSignature = dialog.findViewById(R.id.edtSignature);

        edtSignature.setText("");
        // An empty text must not close the dialog: the field gets an error and no
        // SignatureStampText key is written at all.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(dialog.isShowing());
        assertNotNull(edtSignature.getError());
        assertFalse(StampCamera_PrefsUtils.containsKey(settings, "SignatureStampText"));

        // Once the text is non-empty, the same button closes the dialog, stores the text and shows
        // it in both text views.
        edtSignature.setText("Jane Doe");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        assertEquals("Jane Doe", StampCamera_PrefsUtils.getString(settings, "SignatureStampText", null));
        assertEquals("Jane Doe", text(settings, R.id.txtDateFormat));
        assertEquals("Jane Doe", text(settings, R.id.txtFontFormat));
    }

    @Test
    public void ratePromptComesAfterFiveUsesAndStopsOnceAnswered() throws InterruptedException {
        StampCamera_StampSettingsActivity settings = openSettings(true);
        // Four clicks on the position row plus one opening of the font screen do not yet bring the
        // rate prompt; a fifth click followed by a second opening does.
        for (int i = 0; i < 4; i++) {
            click(settings.findViewById(R.id.llStampPosition));
        }
        openAddFont();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        click(settings.findViewById(R.id.llStampPosition));
        StampCamera_AddFontFormat addFont = openAddFont();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.rate_title), shadowOf(dialog).getTitle().toString());
        // Accepting the prompt makes the font screen start a view intent for this package's store
        // page.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(addFont).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + settings.getPackageName(), store.getDataString());

        // Clears the recorded dialogs so the null check below sees only a dialog made by the next
        // opening; once the prompt has been answered, it does not come back.
        ShadowAlertDialog.reset();
        openAddFont();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void pickColour(StampCamera_StampSettingsActivity settings, String hex) {
        // The colour picker is an androidx AlertDialog, so it is fetched through ShadowDialog
        // instead of ShadowAlertDialog; the hex text is typed into its field and confirmed.
        click(settings.findViewById(R.id.llStampColor));
        androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText hexInput = picker.findViewById(R.id.cpv_hex);
        hexInput.requestFocus();
        hexInput.setText(hex);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static int swatch(StampCamera_StampSettingsActivity settings) {
        // Reads the shown colour from the swatch's ColorDrawable background; any other background
        // type makes the cast fail.
        return ((ColorDrawable) settings.findViewById(R.id.imgSelectedColor).getBackground()).getColor();
    }

    @Test
    public void colourPickedOnEachPageIsStoredUnderItsKeyAndShown() {
        StampCamera_StampSettingsActivity settings = openSettings(false);
        // "FF336699" is read as ARGB, which gives the int 0xFF336699 under TimeStampColor.
        pickColour(settings, "FF336699");
        assertEquals(0xFF336699, StampCamera_PrefsUtils.getInt(settings, "TimeStampColor", 0));
        assertEquals(0xFF336699, swatch(settings));

        click(settings.findViewById(R.id.btnSignatureStamp));
        // On the signature page the 0x80 alpha is kept and stored under SignatureStampColor, while
        // the time colour stays as it was.
        pickColour(settings, "80CC0000");
        assertEquals(0x80CC0000, StampCamera_PrefsUtils.getInt(settings, "SignatureStampColor", 0));
        assertEquals(0x80CC0000, swatch(settings));
        assertEquals(0xFF336699, StampCamera_PrefsUtils.getInt(settings, "TimeStampColor", 0));
    }

    private static ListView openPositions(Intent intent) {
        // Builds the position screen from the intent the settings page started and returns its
        // list.
        return Robolectric.buildActivity(StampCamera_StampPositionActivity.class, intent).setup().get().findViewById(R.id.lvPositions);
    }

    @Test
    public void positionChosenForEachStampIsStoredAndShownAgain() {
        // Type 0 is the time stamp and type 1 the signature stamp; the type travels as the
        // AdjustStampType extra and picks the key.
        String[] keys = {"TimeStampPosition", "SignatureStampPosition"};
        for (int type = 0; type < 2; type++) {
            StampCamera_StampSettingsActivity settings = openSettings(type == 1);
            click(settings.findViewById(R.id.llStampPosition));
            Intent intent = shadowOf(settings).getNextStartedActivity();
            assertEquals(type, intent.getIntExtra("AdjustStampType", -1));
            ListView positions = openPositions(intent);
            // With nothing stored, row 3 starts checked, so clicking row 0 or 1 differs from that
            // default, and both the stored index and the check on a new screen prove the choice.
            assertEquals(3, positions.getCheckedItemPosition());
            shadowOf(positions).performItemClick(type);
            assertEquals(type, StampCamera_PrefsUtils.getInt(settings, keys[type], -1));
            assertEquals(type, openPositions(intent).getCheckedItemPosition());
        }
    }

    @Test
    public void stampToggleIsStoredAndShownWhenThePageIsBuiltAgain() {
        // On page 0 (time) and page 1 (signature), the switch is flipped from whatever it shows;
        // reading the key with the opposite default makes a missing key fail.
        String[] keys = {"TimeStampEnabled", "SignatureStampEnabled"};
        for (int page = 0; page < 2; page++) {
            StampCamera_StampSettingsActivity settings = openSettings(page == 1);
            CompoundButton switchStamp = settings.findViewById(R.id.switchStamp);
            boolean toggled = !switchStamp.isChecked();
            click(switchStamp);
            assertEquals(toggled, StampCamera_PrefsUtils.getBoolean(settings, keys[page], !toggled));
            // After the same page's button is clicked again, the switch must still show the stored
            // state.
            click(settings.findViewById(page == 1 ? R.id.btnSignatureStamp : R.id.btnTimeStamp));
            assertEquals(toggled, ((CompoundButton) settings.findViewById(R.id.switchStamp)).isChecked());
        }
    }
}
