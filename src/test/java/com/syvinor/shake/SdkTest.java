package com.syvinor.shake;


import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.evlevel.dimeingles.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvinor.backend.Backend;
import com.syvinor.shake.internal.SessionState;

import org.junit.AfterClass;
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
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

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
    protected static ActivityController<MainActivity> host;
    /** The activity of the last openStartedActivity(): Robolectric destroys none that finishes. */
    protected static ActivityController<? extends Activity> screenController;

    /** A loopback port that nothing listens on now. */
    protected static int freePort() throws Exception {
        // Port 0 lets the system pick an unused port. The socket closes before the number is
        // returned.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        // One port is picked by the system at bind time, the other found free beforehand.
        backend = new Backend("127.0.0.1", 0, freePort(), CLIENT_ID, CLIENT_SECRET);
        backend.start();
        // The SDK reads these URLs, so they must be set before any test starts it.
        System.setProperty("shake.api.url", backend.apiUrl());
        System.setProperty("shake.socket.url", backend.socketUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Launches the host's MainActivity (kept in host) and starts the SDK from its onCreate, as a host
     * does; waits for authentication and registration. The phone's sticky battery broadcast is sent
     * first, and the app's process lifecycle provider set up (Robolectric has neither).
     */
    protected static MainActivity startShake() {
        // The lifecycle provider must exist before any activity is built.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100);
        // Sticky, so a later registration for battery changes gets this at once: level 50 of scale
        // 100 is half charged.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        // Only onCreate runs before Shake.start; the activity starts and resumes after the SDK is
        // started.
        host = Robolectric.buildActivity(MainActivity.class).create();
        Shake.start(host.get(), CLIENT_SECRET, CLIENT_ID);
        host.start().postCreate(null).resume().visible();
        // After 60 s this returns even if registration has not finished.
        waitFor(SessionState::isAppRegistered);
        return host.get();
    }

    /** Builds the next activity the app started (e.g. ShakeActivity after Shake.show()), waiting for it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openStartedActivity() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // The intent is taken only once it exists. If none comes in 60 s, the intent is null and
        // the next line throws.
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            // Kept so that tests can destroy it, since Robolectric will not.
            screenController = controller;
            ShadowLooper.idleMainLooper();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for a report that the backend received and that matches; null when none came. */
    protected static JsonObject waitForReport(Predicate<JsonObject> match) {
        // Gives null if no matching report arrives within 60 s.
        waitFor(() -> backend.reports().stream().anyMatch(match));
        return backend.reports().stream().filter(match).findFirst().orElse(null);
    }

    /** Waits until the SDK's store holds the given number of items (read off the main thread, as the store asks). */
    protected static boolean waitForStored(Supplier<List<?>> items, int count) {
        // supplyAsync reads the store on the common pool, off the main thread. More items than
        // count also pass.
        return waitFor(() -> CompletableFuture.supplyAsync(items).join().size() >= count);
    }

    /** The value of the report's "title" custom field, or null. */
    protected static String title(JsonObject report) {
        if (!report.has("custom_fields")) return null;
        for (JsonElement field : report.getAsJsonArray("custom_fields")) {
            if ("title".equals(field.getAsJsonObject().get("type").getAsString())) {
                return field.getAsJsonObject().get("value").getAsString();
            }
        }
        return null;
    }

    /** Runs the main looper for a while as waitFor does, to see that something does not happen. */
    protected static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Goes by wall-clock time, not Robolectric's clock.
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Runs the main looper while the SDK's background work goes on, until the condition holds (60 s at most). */
    protected static boolean waitFor(BooleanSupplier condition) {
        // 600 tries 100 ms apart make the 60 s limit. The condition is checked once more at the
        // end; on timeout this returns false and never throws.
        for (int i = 0; i < 600; i++) {
            if (condition.getAsBoolean()) return true;
            // Runs what background work posted to the main thread, so its results take effect.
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
        // Depth-first, root included, each parent before its children.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(views(group.getChildAt(i), type));
        }
        return found;
    }

    /** The first text view on screen under root that shows the text (spaces around it aside), or null. */
    protected static TextView shown(View root, String text) {
        // isShown needs the view and all its ancestors visible.
        return views(root, TextView.class).stream().filter(v -> v.isShown() && text.equals(v.getText().toString().trim())).findFirst().orElse(null);
    }

    /** Clicks the row or button that shows the text, once it shows. */
    protected static void clickText(View root, String text) {
        if (!waitFor(() -> shown(root, text) != null)) throw new AssertionError("no view shows " + text);
        // Climbs to the nearest clickable ancestor; if there is none, it clicks the topmost view
        // reached.
        View view = shown(root, text);
        while (!view.isClickable() && view.getParent() instanceof View parent) view = parent;
        click(view);
    }

    /** Clicks a second on from the last click: the SDK drops clicks within one. */
    protected static void click(View view) {
        // The clock moves a second before every click, so back-to-back clicks both count.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

}
