/*
 * Checks the logo row of the signature page. Clicking the row starts a chooser for a result; the
 * test answers with a content URI whose bytes it registers on the shadow content resolver, then
 * waits for the decoded image to reach the page. A picked image is stored as a bitmap under
 * tag_logo, ticks cbAddLogo and sets tag_add_logo, and a rebuilt page shows all of these again. A
 * cancelled pick leaves all three untouched.
 */
package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.mibevio.timestampcamerafree.autotime.R;
import com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.utils.StampCamera_PrefsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class SignatureLogoTest extends AppTestCase {

    /**
     * Returns the recorded request so that its intent can be passed to receiveResult, which uses
     * it to find the request the result answers.
     */
    private static ShadowActivity.IntentForResult pickLogo(StampCamera_StampSettingsActivity settings) {
        click(settings.findViewById(R.id.llLogo));
        ShadowActivity.IntentForResult chooser = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        return chooser;
    }

    /**
     * Casts through ImageView and BitmapDrawable, so it fails if the logo view holds another kind
     * of drawable.
     */
    private static Bitmap shownLogo(StampCamera_StampSettingsActivity settings) {
        return ((BitmapDrawable) ((ImageView) settings.findViewById(R.id.ivLogo)).getDrawable()).getBitmap();
    }

    @Test
    public void pickedImageIsKeptTickedAndShownAgain() throws InterruptedException {
        // A 40 by 30 all-red image encoded as lossless PNG, so the stored size and a pixel can be
        // compared exactly.
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/picked/logo.png");
        final StampCamera_StampSettingsActivity settings = openSettings(true);
        // The supplier builds a new stream on each open, so every read starts at the first byte.
        shadowOf(settings.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));

        shadowOf(settings).receiveResult(pickLogo(settings).intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The image comes back from another thread, so the main looper is run until the logo view
        // holds a bitmap.
        waitFor(() -> ((ImageView) settings.findViewById(R.id.ivLogo)).getDrawable() instanceof BitmapDrawable);

        Bitmap stored = StampCamera_PrefsUtils.getBitmap(settings, "tag_logo");
        assertEquals(40, stored.getWidth());
        assertEquals(30, stored.getHeight());
        assertEquals(Color.RED, stored.getPixel(5, 5));
        assertTrue(((CheckBox) settings.findViewById(R.id.cbAddLogo)).isChecked());
        assertTrue(StampCamera_PrefsUtils.getBoolean(settings, "tag_add_logo", false));

        // A new activity has only the preferences to go on, so sameAs here shows that the bitmap
        // it loads is the one stored.
        StampCamera_StampSettingsActivity rebuilt = openSettings(true);
        assertTrue(shownLogo(rebuilt).sameAs(stored));
        assertTrue(((CheckBox) rebuilt.findViewById(R.id.cbAddLogo)).isChecked());
    }

    @Test
    public void cancelledPickChangesNothing() {
        StampCamera_StampSettingsActivity settings = openSettings(true);
        // Cancelling with no data intent must store no logo and must not even write tag_add_logo
        // as false.
        shadowOf(settings).receiveResult(pickLogo(settings).intent, Activity.RESULT_CANCELED, null);
        assertNull(StampCamera_PrefsUtils.getBitmap(settings, "tag_logo"));
        assertFalse(((CheckBox) settings.findViewById(R.id.cbAddLogo)).isChecked());
        assertFalse(StampCamera_PrefsUtils.containsKey(settings, "tag_add_logo"));
    }
}
