/*
 * Checks the way into stamp settings: the splash screen starts MainActivity and finishes once its
 * delay has run, and the main screen's settings button starts the settings activity.
 */
package com.mibevio.timestampcamerafree.autotime.timestampcamera.cameraautotimestamp.dateandtimestamponphoto.signaturewatermark.addtimestamp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mibevio.timestampcamerafree.autotime.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends AppTestCase {
    @Test
    public void splashOpensMainActivityAfterItsDelayAndFinishes() {
        StampCamera_SplashActivity splash = Robolectric.buildActivity(StampCamera_SplashActivity.class).setup().get();
        // Nothing has happened after 2900 ms, and after 100 ms more MainActivity has been started,
        // so the delay is above 2900 ms and at most 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenOpensStampSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // click idles the main looper, so the started intent is recorded before it is read.
        click(main.findViewById(R.id.btnStampSettings));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StampCamera_StampSettingsActivity.class.getName(), next.getComponent().getClassName());
    }
}
