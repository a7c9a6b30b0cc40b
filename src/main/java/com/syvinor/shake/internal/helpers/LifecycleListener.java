/*
 * Receives the process start and stop events relayed by BackgroundObserver.
 */
package com.syvinor.shake.internal.helpers;

public interface LifecycleListener {

    void onStart();

    void onStop();
}
