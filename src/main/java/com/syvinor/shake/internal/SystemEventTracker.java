/*
 * Records app launch, background and foreground events only while activity history is enabled.
 * Each call checks the flag and builds the event on the calling thread, then hands the insert to
 * the executor. Inserts therefore run in whatever order and on whatever thread the executor uses.
 * getSystemEvents reads directly from ShakeDao on the caller's thread.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.SystemEvent;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Tracks system events such as background, foreground etc.
 */
public class SystemEventTracker {

    private final FeatureFlagProvider appState;
    private final ShakeDao shakeDao;
    private final ExecutorService executor;

    private TrackerCallback listener;

    public interface TrackerCallback {
        void onEvent();
    }

    public SystemEventTracker(
            FeatureFlagProvider appState,
            ShakeDao shakeDao,
            ExecutorService executor
    ) {
        this.appState = appState;
        this.shakeDao = shakeDao;
        this.executor = executor;
    }

    // region public

    /**
     * Saves the <b>launch</b> event.
     */
    public void onAppLaunched() {
        // The flag is read at call time, so events from a period when history was off are never
        // stored.
        if (!appState.isActivityHistoryEnabled()) {
            return;
        }

        // Built on the calling thread and captured as a final local by the Runnable, which only
        // performs the insert.
        final SystemEvent event = SystemEvent.buildAppLaunchedSystemEvent();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                shakeDao.insertSystemEvent(event);
            }
        });
    }

    /**
     * Saves the <b>background</b> event.
     */
    public void onBackground() {
        if (!appState.isActivityHistoryEnabled()) {
            return;
        }

        final SystemEvent event = SystemEvent.buildBackgroundSystemEvent();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                shakeDao.insertSystemEvent(event);
            }
        });
    }

    /**
     * Saves the <b>foreground</b> event.
     */
    public void onForeground() {
        if (!appState.isActivityHistoryEnabled()) {
            return;
        }

        final SystemEvent event = SystemEvent.buildForegroundSystemEvent();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                shakeDao.insertSystemEvent(event);
            }
        });
    }

    /**
     * Returns available system events.
     */
    public List<SystemEvent> getSystemEvents() {
        // Runs on the caller's thread, unlike the inserts, so events still queued in the executor
        // may be missing from the result.
        return shakeDao.getSystemEvents();
    }

    /**
     * Notifies the listener with {@link TrackerCallback#onEvent()} callback.
     */
    public void notifyListener() {
        // Only the current listener, if any, receives the callback.
        if (listener != null) {
            listener.onEvent();
        }
    }

    // endregion

}
