/*
 * Describes one stack frame of a crash exception: file, method and line, the frame's index within
 * the exception, and flags for being blamed and for belonging to the application. Every field is a
 * plain mutable bean property that Gson serializes under a snake_case key.
 */
package com.syvinor.shake.internal.domain.models.crash;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CrashFrame implements Serializable {

    /**
     * Kept as a string rather than an int, so nothing here parses or checks it as a number.
     */
    @Expose
    @SerializedName("line")
    private String line;

    @Expose
    @SerializedName("method")
    private String method;

    @Expose
    @SerializedName("file")
    private String file;

    @Expose
    @SerializedName("index")
    private int index;

    @Expose
    @SerializedName("is_blamed")
    private boolean blamed;

    @Expose
    @SerializedName("is_application")
    private boolean application;

    public String getFile() {
        return file;
    }

    public int getIndex() {
        return index;
    }

    public String getLine() {
        return line;
    }

    public String getMethod() {
        return method;
    }

    public boolean isApplication() {
        return application;
    }

    public boolean isBlamed() {
        return blamed;
    }

    public void setApplication(boolean application) {
        this.application = application;
    }

    public void setBlamed(boolean blamed) {
        this.blamed = blamed;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setMethod(String method) {
        this.method = method;
    }

}
