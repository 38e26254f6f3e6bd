/*
 * Runs the app from its launcher activity under Robolectric and follows the chain of started
 * activities. Each screen is set up and its posted work idled. Its visible texts are printed and
 * its window is drawn to a PNG. Then the clock advances ten seconds, and the next started intent,
 * if any, opens the next screen. BackendStub listens on the port of the shared BaseURL meanwhile
 * and is stopped in finally.
 */
package com.alnovia.recoverlostfiles;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnovia.recoverlostfiles.conf.MyProperties;
import com.alnovia.recoverlostfiles.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;

import backend.BackendStub;

/**
 * The app's start, out of the test suite: Robolectric is the host. It starts the backend stand-in,
 * launches the launcher activity and opens each activity that the app starts, until the app waits
 * for the user. For each screen it prints the texts it shows and saves a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The port comes from BaseURL, which defaults to 8421; the app's calls then reach this
        // server.
        BackendStub backend = new BackendStub(URI.create(MyProperties.getInstance().BaseURL).getPort());
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
            // The loop ends when a screen starts nothing within its ten seconds.
            while (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup drives the activity through create, start, postCreate, resume and visible.
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // Runs work the screen posted while starting, before its texts are read.
                shadowOf(getMainLooper()).idle();
                show(activity);
                // The host's clock runs on while the screen waits.
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
                // Takes the oldest intent the app started and not yet taken. A screen that starts
                // several leaves the rest for later rounds.
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            System.out.println("The app waits for the user.");
        } finally {
            backend.stop();
        }
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        StringBuilder texts = new StringBuilder();
        // The decor view covers the whole window, toolbar and dialogs shown inside it included.
        View root = activity.getWindow().getDecorView();
        collectTexts(root, texts);
        System.out.println("Screen " + name + ":" + texts);
        // Bitmap.createBitmap throws when the window has not been laid out and has zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist under the working directory, or the file cannot
        // be opened.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Views that are invisible or gone are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Every TextView subclass counts, buttons and edit fields too. Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
