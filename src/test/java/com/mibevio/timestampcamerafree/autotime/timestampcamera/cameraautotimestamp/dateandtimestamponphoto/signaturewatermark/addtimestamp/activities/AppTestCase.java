package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.provider.FontsContractCompat;

import com.google.android.gms.fonts.FontsProviderInstaller;
import com.mibevio.timestampcamerafree.autotime.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

/**
 * The app under Robolectric with the stand-in font provider installed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {
    @Before
    public void installFontsProvider() {
        FontsProviderInstaller.install(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the main looper until the condition holds, for work that comes back from other threads.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A page is delivered with the families that came back before its last one, so typefaces
     * cached by an earlier open would arrive ahead of the rest: each open starts with no cache and
     * waits for its first page, so that no request of it is left running.
     */
    static StampCamera_AddFontFormat openAddFont() throws InterruptedException {
        FontsContractCompat.resetTypefaceCache();
        final StampCamera_AddFontFormat activity = Robolectric.buildActivity(StampCamera_AddFontFormat.class).setup().get();
        waitFor(() -> activity.fontStyleAdapter.getItemCount() > 0);
        return activity;
    }

    static StampCamera_StampSettingsActivity openSettings(boolean signaturePage) {
        StampCamera_StampSettingsActivity settings = Robolectric.buildActivity(StampCamera_StampSettingsActivity.class).setup().get();
        if (signaturePage) {
            click(settings.findViewById(R.id.btnSignatureStamp));
        }
        return settings;
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
