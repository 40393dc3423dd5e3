/*
 * Runs the app start as a launcher would: start() builds the activity named by the package's
 * launch intent, waits for the activity it starts, builds that one, prints its class name and
 * draws its window into target/screen.png. launchIntent, awaitStarted and bringUp are also used by
 * LaunchTest.
 */
package com.fennonix.new14_aug_independence.day_photo_frame_2019;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

// The app's start: does the phone launcher's part. Run it with `mvn -q test -Dtest=RunApp`.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void start() throws Exception {
        Activity screen = launch(launchIntent());
        System.out.println(screen.getClass().getName());
        View window = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels for the screenshot.
        window.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static Intent launchIntent() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
    }

    // brings up the activity the intent names, waits out its splash and brings up what it started
    static Activity launch(Intent intent) throws Exception {
        // If nothing is started within the wait, bringUp gets null and throws
        // NullPointerException.
        return bringUp(awaitStarted(bringUp(intent)));
    }

    // the intent the activity starts within ten seconds, or null
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        // Polls every 100 ms of real time; getNextStartedActivity removes what it returns, so each
        // intent is seen once.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    static Activity bringUp(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; asSubclass throws ClassCastException if that class
        // is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
