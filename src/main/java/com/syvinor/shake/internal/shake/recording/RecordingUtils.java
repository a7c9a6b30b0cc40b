package com.syvinor.shake.internal.shake.recording;

/**
 * Helper class for screen recording
 */
public final class RecordingUtils {

}
