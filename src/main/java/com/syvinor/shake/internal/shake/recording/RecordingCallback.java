/*
 * Receives the file path of a finished recording.
 */
package com.syvinor.shake.internal.shake.recording;

public interface RecordingCallback {

    void onFileReady(String filePath);

}
