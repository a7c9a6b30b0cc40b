package com.syvinor.shake.internal;

/**
 * Reports whether a report was sent, with its ticket id, or failed.
 */
public interface ResultCallback {

    void onFailure();

    void onSuccess(String ticketId);
}
