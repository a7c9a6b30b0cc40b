package com.syvinor.shake;


import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlevel.dimeingles.MainActivity;
import com.syvinor.backend.Backend;
import com.syvinor.shake.internal.SessionState;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the SDK the way the host app does: the backend stand-in on loopback
 * (free ports, the settings pointed at it) and MainActivity under Robolectric. The SDK keeps its
 * state in statics, so surefire gives each test class its own JVM: start it once a class.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class SdkTest {

    protected static final String CLIENT_ID = "test-client";
    protected static final String CLIENT_SECRET = "test-secret";
    protected static Backend backend;
    /** The host of startShake(). The SDK learns the screen on top from onResume only: pause and resume it before a screenshot. */
    protected static ActivityController<MainActivity> hostController;
    /** The activity of the last openStartedActivity(): Robolectric destroys none that finishes. */
    protected static ActivityController<? extends Activity> screenController;

    @BeforeClass
    public static void startBackend() throws Exception {
        int socketPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            socketPort = socket.getLocalPort();
        }
        backend = new Backend("127.0.0.1", 0, socketPort, CLIENT_ID, CLIENT_SECRET);
        backend.start();
        System.setProperty("shake.api.url", backend.apiUrl());
        System.setProperty("shake.socket.url", backend.socketUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** A phone always holds the sticky battery broadcast (a report's battery level); Robolectric sends none. */
    @Before
    public void batteryState() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** Launches the host's MainActivity and starts the SDK on it; waits for authentication and registration. */
    protected static MainActivity startShake() {
        hostController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity host = hostController.get();
        Shake.start(host, CLIENT_SECRET, CLIENT_ID);
        waitFor(SessionState::isShakeDetectionEnabled);
        return host;
    }

    /** Builds the next activity the app started (e.g. ShakeActivity after Shake.show()), waiting for it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openStartedActivity() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            screenController = controller;
            ShadowLooper.idleMainLooper();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper while the SDK's background work goes on, until the condition holds (20 s at most). */
    protected static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) return true;
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return condition.getAsBoolean();
    }

    /** The views of a type under root, in drawing order. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(views(group.getChildAt(i), type));
        }
        return found;
    }

    /** The first text view on screen under root that shows the text (spaces around it aside), or null. */
    protected static TextView shown(View root, String text) {
        return views(root, TextView.class).stream().filter(v -> v.isShown() && text.equals(v.getText().toString().trim())).findFirst().orElse(null);
    }

    /** Clicks the row or button that shows the text, once it shows. */
    protected static void clickText(View root, String text) {
        if (!waitFor(() -> shown(root, text) != null)) throw new AssertionError("no view shows " + text);
        View view = shown(root, text);
        while (!view.isClickable() && view.getParent() instanceof View parent) view = parent;
        click(view);
    }

    /** Clicks a second on from the last click: the SDK drops clicks within one. */
    protected static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

}
