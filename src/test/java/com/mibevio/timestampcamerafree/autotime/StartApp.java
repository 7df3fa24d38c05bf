/*
 * Drives a full app start under Robolectric with native graphics. It resolves the launcher intent,
 * builds the splash, and advances the main looper's clock by three seconds so the splash's delayed
 * work runs. It then builds whichever activity the splash started, prints its class and visible
 * texts, and draws its window into a PNG.
 */
package com.mibevio.timestampcamerafree.autotime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.fonts.FontsProviderInstaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android would, with Robolectric as its host: the manifest's launcher activity,
 * the splash's 3 s, then the activity it opened. Prints that activity and its texts, and writes
 * target/start.png. Not a test; run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Installed before the first activity is built, so that font requests made during start-up
        // have a provider to reach.
        FontsProviderInstaller.install(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = launch(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getNextStartedActivity is null if the splash started nothing within the three seconds;
        // launch then throws a NullPointerException on the missing component.
        Activity screen = launch(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Splash " + launch.getComponent().getClassName() + " finished: " + splash.isFinishing());
        System.out.println("Reached: " + screen.getClass().getName());
        View decor = screen.getWindow().getDecorView();
        printTexts(decor);
        // The decor gets its size from the layout pass that idle() lets run. A width or height of
        // 0 would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start.png");
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // isShown also checks every ancestor, so texts inside a hidden group are skipped even
        // though the group is still walked.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
