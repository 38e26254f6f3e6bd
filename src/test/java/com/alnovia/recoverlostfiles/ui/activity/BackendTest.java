/*
 * Base for Robolectric tests that need a live backend. Before each test a BackendStub starts on a
 * free port and the shared BaseURL is pointed at it; after each test it stops. waitFor and
 * nextStarted help tests wait for replies and read which activity opened.
 */
package com.alnovia.recoverlostfiles.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alnovia.recoverlostfiles.conf.MyProperties;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/** Tests against the backend stand-in, started on a free port that the app's setting points at. */
public abstract class BackendTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, which port reports.
        backend = new BackendStub(0);
        // GeneralModel reads BaseURL per call, so calls made after this go to the new server.
        MyProperties.getInstance().BaseURL = "http://localhost:" + backend.port();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper and its clock until the condition holds, for at most five seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, five seconds in all. On timeout it returns silently and the
        // caller's assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // The sleep gives the request threads real time; idleFor then runs posted callbacks
            // and advances the looper's clock.
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    protected String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Null when nothing else was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
