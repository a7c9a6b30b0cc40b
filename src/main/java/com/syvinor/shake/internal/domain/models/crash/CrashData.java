package com.syvinor.shake.internal.domain.models.crash;

import java.util.List;

/**
 * The threads of a crash, with the blamed one among them.
 */
public class CrashData {

    private final List<CrashThread> threads;

    /**
     * Holds the given list itself; no copy is made here.
     */
    public CrashData(List<CrashThread> threads) {
        this.threads = threads;
    }

    public List<CrashThread> getThreads() {
        return threads;
    }
}
