package com.syvinor.shake.internal;

public interface ResponseResolver {

    /**
     * Maps a trace id to its time window.
     */
    TimeWindow resolve(String traceId);

}
