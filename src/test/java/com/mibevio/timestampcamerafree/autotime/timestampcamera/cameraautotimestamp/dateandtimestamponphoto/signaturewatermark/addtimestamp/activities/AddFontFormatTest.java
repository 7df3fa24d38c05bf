/*
 * Drives StampCamera_AddFontFormat through its real views: one helper forces a layout pass so rows
 * exist, and another sends a down and an up touch so taps go through the RecyclerView's touch
 * listener. The tests check paging of the family list, the 20-font limit, and saving to
 * "SelectedFonts". They also check that a saved family shows up in the settings page's font
 * dialog, and how paging behaves when the font provider's package is removed. A null entry in
 * fontList marks the load-more row.
 */
package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibevio.timestampcamerafree.autotime.R;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.pojo.Font;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils.StampCamera_PrefsUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * A tall screen, so that 21 rows are laid out at once.
 */
@Config(qualifiers = "h2000dp")
public class AddFontFormatTest extends AppTestCase {

    private static void layOut(RecyclerView rvFonts) {
        // Idles first so posted work, such as adapter updates, runs. It then measures and lays out
        // at the current bounds, so the rows at the current scroll position get view holders.
        shadowOf(Looper.getMainLooper()).idle();
        rvFonts.measure(View.MeasureSpec.makeMeasureSpec(rvFonts.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rvFonts.getHeight(), View.MeasureSpec.EXACTLY));
        rvFonts.layout(rvFonts.getLeft(), rvFonts.getTop(), rvFonts.getRight(), rvFonts.getBottom());
    }

    /**
     * A finger tap on the row, through the RecyclerView's touch listener.
     */
    private static void tap(StampCamera_AddFontFormat activity, int position) {
        layOut(activity.rvFonts);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // must keep the position on screen.
        View row = activity.rvFonts.findViewHolderForAdapterPosition(position).itemView;
        long time = SystemClock.uptimeMillis();
        float x = row.getX() + 10;
        float y = row.getY() + 10;
        activity.rvFonts.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events use the same point, 50 ms apart. That is shorter than the long-press
        // timeout, so the detector reports a tap rather than a long press.
        activity.rvFonts.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String title(StampCamera_AddFontFormat activity) {
        return activity.toolbar.getTitle().toString();
    }

    @Test
    public void pagesOfFamiliesAreListedChosenAndSavedUpToTwenty() throws InterruptedException {
        StampCamera_AddFontFormat activity = openAddFont();
        List<String> families = Arrays.asList(activity.getResources().getStringArray(R.array.family_names));
        final List<Font> fontList = activity.fontStyleAdapter.fontList;
        // The first page holds 50 families plus the null load-more row at index 50.
        assertEquals(51, fontList.size());
        assertEquals(families.get(49), fontList.get(49).getFamilyName());
        assertNull(fontList.get(50));

        activity.rvFonts.scrollToPosition(50);
        layOut(activity.rvFonts);
        activity.rvFonts.findViewHolderForAdapterPosition(50).itemView.findViewById(R.id.btnLoadMore).performClick();
        // Loading more replaces the placeholder with the rest of family_names, so the size ends up
        // equal to the whole array.
        waitFor(() -> fontList.size() == families.size());
        assertEquals(families.get(families.size() - 1), fontList.get(families.size() - 1).getFamilyName());
        assertFalse(fontList.contains(null));

        activity.rvFonts.scrollToPosition(0);
        // Scrolled back so rows 0 and 1 are laid out. The two taps select two families, and the
        // title counts them.
        tap(activity, 0);
        tap(activity, 1);
        assertEquals(activity.getString(R.string.font_selected, 2), title(activity));
        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertEquals(new HashSet<>(families.subList(0, 2)), StampCamera_PrefsUtils.getList(activity, "SelectedFonts", null));
        assertTrue(activity.isFinishing());

        // The saved two come back ticked; 18 more reach the limit and the 21st is refused.
        activity = openAddFont();
        assertTrue(activity.fontStyleAdapter.fontList.get(0).isSelected());
        assertEquals(activity.getString(R.string.font_selected, 2), title(activity));
        // The loop covers positions 2 to 20, 19 taps in all, so exactly one tap lands after the
        // count reaches 20, and row 20 stays unticked.
        for (int position = 2; position < 21; position++) {
            tap(activity, position);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.cannot_select_more_than_20_items), shadowOf(dialog).getMessage().toString());
        assertFalse(activity.fontStyleAdapter.fontList.get(20).isSelected());
        assertEquals(activity.getString(R.string.font_selected, 20), title(activity));
    }

    @Test
    public void savedFamilyIsOfferedInThePageFontDialogAndStoredWhenChosen() throws InterruptedException {
        StampCamera_AddFontFormat activity = openAddFont();
        tap(activity, 1);
        shadowOf(activity).clickMenuItem(R.id.action_done);

        StampCamera_StampSettingsActivity settings = openSettings(false);
        final TextView txtFontFormat = settings.findViewById(R.id.txtFontFormat);
        final Typeface bundled = txtFontFormat.getTypeface();
        click(settings.findViewById(R.id.llFontFormat));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The checked row is the bundled default, and row 1 is the saved family, placed after the
        // bundled file.
        assertEquals("OpenSans-Regular.ttf", dialog.getListView().getItemAtPosition(dialog.getListView().getCheckedItemPosition()));
        assertEquals("Abel", dialog.getListView().getItemAtPosition(1));
        shadowOf(dialog).clickOnItem(1);

        assertEquals("Abel", StampCamera_PrefsUtils.getString(settings, "TimeFontFormat", null));
        // The bundled typeface is captured first, so the arrival of the downloaded family can be
        // detected by a change of identity.
        waitFor(() -> txtFontFormat.getTypeface() != bundled);
    }

    @Test
    public void pagesEndWhenTheFontProviderIsMissing() throws InterruptedException {
        // Without that package the font provider cannot be reached, so the first page holds no
        // families and the progress bar is already hidden.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.google.android.gms");
        StampCamera_AddFontFormat activity = openAddFont();
        final List<Font> fontList = activity.fontStyleAdapter.fontList;
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(Arrays.asList((Font) null), fontList);

        layOut(activity.rvFonts);
        activity.rvFonts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnLoadMore).performClick();
        // Load more with no provider ends paging by removing the placeholder, which leaves the
        // list empty.
        waitFor(fontList::isEmpty);
    }
}
