/*
 * Gives Robolectric's ActivityManager a working getProcessMemoryInfo, returning one default
 * Debug.MemoryInfo for each requested pid, so code that reads process memory gets values instead
 * of null.
 */
package com.syvinor.shake;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/** Robolectric leaves ActivityManager.getProcessMemoryInfo unimplemented (null); a phone gives one MemoryInfo a pid. */
@Implements(ActivityManager.class)
public class ShadowProcessMemory extends ShadowActivityManager {

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        // The result is the same length as pids and keeps its order; an empty array gives an empty
        // result.
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
        }
        return infos;
    }
}
