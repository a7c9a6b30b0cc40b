package com.syvinor.shake.internal;

/**
 * Stores, loads and clears a single value.
 */
public interface SingleValueStore<T> {

    /**
     * Holds a single value, so save replaces whatever was stored before.
     */
    void save(T obj);

    /**
     * Callers treat a null result as nothing stored.
     */
    T load();

    void clear();
}
