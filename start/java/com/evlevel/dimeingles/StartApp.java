package com.evlevel.dimeingles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syvinor.shake.Shake;
import com.syvinor.shake.internal.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a user does, with Robolectric as the phone: the host's MainActivity is
 * launched, the SDK is started with the backend stand-in's credentials (see README), and the
 * New ticket screen is shown and drawn to target/start.png. An example to run, not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The host starts the SDK while its activity is created, then the activity comes up.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity host = controller.get();
        // Started between create and start, with the activity rather than the application as
        // context.
        Shake.start(host, "demo-secret", "demo-client");
        // postCreate(null) means no saved state, as on a first launch.
        controller.start().postCreate(null).resume().visible();
        System.out.println("host started: " + host.getClass().getName());
        System.out.println("started: Shake " + (SessionState.isStarted() ? "running" : "not started"));
        // waitFor does not fail on timeout; the printed state shows whether the condition held.
        waitFor(SessionState::isAuthenticated);
        System.out.println("authenticated: " + SessionState.isAuthenticated());
        waitFor(SessionState::isAppRegistered);
        System.out.println("app registered: " + SessionState.isAppRegistered());

        Shake.show();
        ShadowApplication app = shadowOf(host.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null);
        // Robolectric only queues started activities; this takes the intent, and its activity is
        // built below.
        Intent intent = app.getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> screenClass = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        // The screenshot taken when it was shown comes in as the form's first attachment
        waitFor(() -> screen.findViewById(com.syvinor.shake.R.id.shake_sdk_image_preview) != null);
        System.out.println("screen shown: " + screen.getClass().getSimpleName()
                + " (shakeScreen " + intent.getIntExtra("shakeScreen", -1) + ")");

        View root = screen.getWindow().getDecorView();
        // Exactly 1080 x 1920 px, so the drawn picture has a fixed size whatever display
        // Robolectric emulates.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // target/ is relative to the working directory and must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
    }

    /** Lets the main looper and the SDK's background work run until the condition holds (20 s at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // In PAUSED looper mode, main-thread tasks run only when the looper is idled.
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }
}
