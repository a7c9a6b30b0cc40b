package com.syvinor.shake.internal;

/**
 * Reports whether an operation completed or failed with a message.
 */
public interface ResultCallback {

    void onComplete();

    void onMessage(String errorMessage);
}
