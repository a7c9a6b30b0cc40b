/*
 * Checks that views marked private are covered in report screenshots, and uncovered once they are
 * unmarked. The test lays out a green square and files one silent report with a screenshot after
 * each change to the private set. The helper downloads each screenshot from the URL that the
 * backend recorded for the report. It reads the pixel at the square's centre and treats a low
 * green channel as covered.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;

/**
 * Native graphics mode makes Robolectric render real pixels, so the screenshot's colours can be
 * read back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivateViewsTest extends SdkTest {

    /** Sends a report with a screenshot and tells whether the view's centre in it is the mask's grey (else green). */
    private static boolean masked(String title, View view) throws Exception {
        ShakeReportConfiguration configuration = new ShakeReportConfiguration();
        configuration.screenshot = true;
        Shake.silentReport(title, null, configuration);
        // The report is matched by its title custom field; if none arrives, waitForReport gives
        // null and the test fails here.
        String url = waitForReport(r -> title.equals(title(r))).get("screenshot_url").getAsString();
        Bitmap screenshot;
        try (InputStream in = new URL(url).openStream()) {
            screenshot = BitmapFactory.decodeStream(in);
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // For example, a 100×100 view placed at (0, 0) is sampled at (50, 50).
        int pixel = screenshot.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        // The view is painted pure green (green channel 255), so a reading under 128 means
        // something other than the view covers that pixel.
        return Color.green(pixel) < 128;
    }

    @Test
    public void privateViewsAreMaskedInTheScreenshotUntilRemoved() throws Exception {
        Activity host = startShake();
        View secret = new View(host);
        secret.setBackgroundColor(Color.GREEN);
        FrameLayout root = new FrameLayout(host);
        root.addView(secret, new FrameLayout.LayoutParams(100, 100));
        host.setContentView(root);
        // Lays out the square before the first screenshot, so its location and size are real and
        // not zero.
        ShadowLooper.idleMainLooper();

        assertFalse(masked("Before", secret));
        Shake.addPrivateView(secret);
        assertTrue(masked("Added", secret));
        Shake.removePrivateView(secret);
        assertFalse(masked("Removed", secret));
        // Marking the whole activity private must also cover a view inside it.
        Shake.addPrivateView(host);
        assertTrue(masked("Activity", secret));
        // Clearing also removes the activity entry, so nothing stays covered.
        Shake.clearPrivateViews();
        assertFalse(masked("Cleared", secret));
    }
}
