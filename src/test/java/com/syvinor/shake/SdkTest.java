package com.syvinor.shake;


import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.evlevel.dimeingles.MainActivity;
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

import java.net.ServerSocket;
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
    protected static ActivityController<MainActivity> host;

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

    /**
     * Launches the host's MainActivity (kept in host) and starts the SDK on it; waits for authentication
     * and registration. Robolectric installs no content providers: the app's process lifecycle one is set up here.
     */
    protected static MainActivity startShake() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        host = Robolectric.buildActivity(MainActivity.class).setup();
        Shake.start(host.get(), CLIENT_SECRET, CLIENT_ID);
        waitFor(SessionState::isShakeDetectionEnabled);
        return host.get();
    }

    /** Builds the next activity the app started (e.g. ShakeActivity after Shake.show()), waiting for it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openStartedActivity() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for a while as waitFor does, to see that something does not happen. */
    protected static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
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

}
