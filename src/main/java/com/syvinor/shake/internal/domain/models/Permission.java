package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A named permission whose state is stored as the string "on" or "off".
 */
public class Permission implements Serializable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("state")
    private String state;

    /**
     * Leaves state null, not granted, until a setter or another constructor assigns it.
     */
    public Permission(String name) {
        this.name = name;
    }

    public Permission(String name, State state) {
        this.name = name;
        this.state = state.getValue();
    }

    public Permission(String name, boolean granted) {
        this.name = name;
        setGranted(granted);
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public boolean isGranted() {
        // Compares against the stored string, so a state counts as granted only when it equals
        // "on"; a state not set yet is not granted.
        return State.GRANTED.getValue().equals(getState());
    }

    public void setGranted(boolean granted) {
        this.state = (granted) ? State.GRANTED.getValue() : State.NOT_GRANTED.getValue();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(State state) {
        this.state = state.getValue();
    }

    /**
     * Only getValue() is stored in Permission, never the enum constant itself.
     */
    public enum State {
        GRANTED("on"),
        NOT_GRANTED("off");

        private final String value;

        State(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

    }

}
