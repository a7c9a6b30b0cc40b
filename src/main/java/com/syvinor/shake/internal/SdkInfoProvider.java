/*
 * Supplies the current timestamp from TimeUtils as the token for TokenProvider callers.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.utils.TimeUtils;

public class SdkInfoProvider implements TokenProvider {

    @Override
    public String getToken() {
        return TimeUtils.currentTimestamp();
    }

}
