/*
 * Turns lifecycle start and stop callbacks into foreground and background events on
 * SystemEventTracker. Nothing is reported until start() has registered this tracker with the
 * BackgroundObserver.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.helpers.BackgroundObserver;
import com.syvinor.shake.internal.helpers.LifecycleListener;

public class BackgroundTracker implements LifecycleListener {

    private final BackgroundObserver observer;
    private final SystemEventTracker handler;

    public BackgroundTracker(SystemEventTracker handler, BackgroundObserver observer) {
        this.handler = handler;
        this.observer = observer;
    }

    @Override
    public void onStart() {
        handler.onForeground();
    }

    @Override
    public void onStop() {
        handler.onBackground();
    }

    /**
     * The listener is set before register() so the observer already has a target when its first
     * callback arrives.
     */
    public void start() {
        observer.setListener(this);
        observer.register();
    }
}
