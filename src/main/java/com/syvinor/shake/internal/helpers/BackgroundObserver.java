/*
 * Forwards process-wide lifecycle changes from ProcessLifecycleOwner to one LifecycleListener:
 * start when the app's first activity starts, stop when its last one stops. register must be
 * called before any events arrive, and events that come while no listener is set are dropped.
 */
package com.syvinor.shake.internal.helpers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class BackgroundObserver implements LifecycleObserver {

    private final LifecycleOwner lifecycle = ProcessLifecycleOwner.get();
    private LifecycleListener listener;

    public void register() {
        lifecycle.getLifecycle().addObserver(this);
    }

    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onAppStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onAppStop() {
        if (listener != null) {
            listener.onStop();
        }
    }

}
