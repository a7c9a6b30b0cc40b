/*
 * Creates a new ShakeDetector for the given listener on each call.
 */
package com.syvinor.shake.internal;

public class ShakeDetectorFactory {

    public ShakeDetector create(ShakeDetector.ShakeListener listener) {
        return new ShakeDetector(listener);
    }
}
