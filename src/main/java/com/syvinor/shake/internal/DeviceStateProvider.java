package com.syvinor.shake.internal;

import android.app.Application;

/**
 * Device state for the host application; kept in the locator from start on.
 */
public class DeviceStateProvider {

    private final Application application;

    public DeviceStateProvider(Application application) {
        this.application = application;
    }
}
