/*
 * Checks the launch chain with Robolectric's looper clock. The splash starts HelpActivity after
 * four seconds and finishes, but starts nothing if destroyed first. HelpActivity's start button
 * opens AddEmail and finishes.
 */
package com.alnovia.recoverlostfiles.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;


import com.alnovia.recoverlostfiles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashOpensTheIntroAfterFourSeconds() {
        // Builds the splash without a launcher intent; its timer begins during setup.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 3900 ms nothing has started yet. The extra 100 ms reaches exactly 4000 ms, where
        // HelpActivity opens.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HelpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashClosedFirstOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Destroyed well before four seconds; five seconds later still nothing has started.
        splash.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void introStartOpensSignUpAndCloses() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // A click on the start card is enough: no idling is needed before the started intent is
        // read.
        help.findViewById(R.id.cv_start).performClick();
        assertEquals(AddEmail.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(help.isFinishing());
    }
}
