/*
 * Robolectric tests of the launch path: the package's launch intent names SplashPakF, which starts
 * nothing at once, starts StartActivityPakpF after a delay that RunApp.awaitStarted waits out by
 * polling, and starts nothing if back is pressed during that delay.
 */
package com.fennonix.new14_aug_independence.day_photo_frame_2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsSplashWhichOpensStartScreenAfterItsDelay() throws Exception {
        Intent launch = RunApp.launchIntent();
        assertEquals(SplashPakF.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashPakF.class, launch).setup().get();
        // Nothing is started right after setup, so the next screen cannot come from the splash's
        // creation alone.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        Intent next = RunApp.awaitStarted(splash);
        assertEquals(StartActivityPakpF.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashDelayOpensNothing() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashPakF.class, RunApp.launchIntent()).setup().get();
        splash.onBackPressed();
        // awaitStarted gives null only after its full ten-second wait, so this test takes that
        // long.
        assertNull(RunApp.awaitStarted(splash));
    }
}
