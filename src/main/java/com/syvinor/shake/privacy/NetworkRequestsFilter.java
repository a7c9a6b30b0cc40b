package com.syvinor.shake.privacy;

import androidx.annotation.Keep;

/**
 * Edits captured network requests; returning null drops the request.
 */
@Keep
public interface NetworkRequestsFilter {
    /**
     * Called for each captured request.
     */
    NetworkRequestEditor filter(NetworkRequestEditor networkRequest);
}
