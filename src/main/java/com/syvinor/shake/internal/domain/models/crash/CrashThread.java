/*
 * Groups the exceptions raised on one named thread of a crash, with a flag for whether this thread
 * is blamed; Gson serializes it under snake_case keys.
 */
package com.syvinor.shake.internal.domain.models.crash;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CrashThread implements Serializable {

    @Expose
    @SerializedName("thread_name")
    private String name;

    @Expose
    @SerializedName("is_blamed")
    private boolean blamed;

    /**
     * Starts empty, and getExceptions hands out this same list, so callers may add exceptions to
     * it directly; setExceptions replaces the reference.
     */
    @Expose
    @SerializedName("exceptions")
    private List<CrashException> exceptions = new ArrayList<>();

    public List<CrashException> getExceptions() {
        return exceptions;
    }

    public String getName() {
        return name;
    }

    public boolean isBlamed() {
        return blamed;
    }

    public void setBlamed(boolean blamed) {
        this.blamed = blamed;
    }

    public void setExceptions(List<CrashException> exceptions) {
        this.exceptions = exceptions;
    }

    public void setName(String name) {
        this.name = name;
    }

}
