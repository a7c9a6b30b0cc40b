package com.syvinor.shake;

import androidx.annotation.Keep;

/**
 * Screens that Shake can open.
 */
@Keep
public enum ShakeScreen {
    NEW,
    HOME,
    CHAT
}
