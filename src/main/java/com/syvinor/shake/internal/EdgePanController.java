/*
 * Attaches an edge-pan callback and switches detection on or off.
 */
package com.syvinor.shake.internal;

public interface EdgePanController {
    void setCallback(EdgePanDetector.EdgePanCallback listener);
    void enable();
    void disable();
}
