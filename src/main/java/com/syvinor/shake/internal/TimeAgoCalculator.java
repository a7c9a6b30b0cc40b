package com.syvinor.shake.internal;

/**
 * Returns a TimeWindow, whose null unit renders as empty text.
 */
public interface TimeAgoCalculator {

    /**
     * Maps a timestamp to how long ago it was.
     */
    TimeWindow resolve(String timestamp);

}
