/*
 * Holds an integer orientation reading together with the time it was taken; Gson serializes it
 * under the key value beside the inherited time_occurred.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Orientation extends TimeOccurred {

    /**
     * The int is stored as passed, with no range or unit check.
     */
    @Expose
    @SerializedName("value")
    private int orientation;

    public Orientation(int orientation, String timeOccurred) {
        this.orientation = orientation;
        this.timeOccurred = timeOccurred;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

}
