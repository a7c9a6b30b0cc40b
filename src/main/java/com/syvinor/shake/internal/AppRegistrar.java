package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.AppRegister;

/**
 * Registers the app and authenticates it. Both calls complete with a boolean result.
 */
public interface AppRegistrar {

    Object registerApp(AppRegister appRegister, eh.d_2<? super Boolean> continuation);

    Object authenticate(String appToken, String appKey, eh.d_2<? super Boolean> continuation);
}
