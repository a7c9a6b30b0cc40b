package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.User;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * getUser is synchronous. Callers such as ReportBuilderFactory treat a null result as no user.
 */
public interface UserRepository {

    /**
     * Fetches the user.
     *
     * @return user.
     */
    Object fetchUser(Continuation<? super User> continuation);

    /**
     * Returns the user.
     *
     * @return user.
     */
    User getUser();

    /**
     * Sets device token.
     *
     * @param deviceToken device token to set.
     */
    Object setDeviceToken(String deviceToken, Continuation<? super Unit> continuation);

    /**
     * Sends user id associated with the user.
     *
     * @param userId ID to send.
     */
    Object setUserId(String userId, Continuation<? super Unit> continuation);

    /**
     * Updates metadata associated with the user.
     *
     * @param newMetadata Metadata to update.
     */
    Object updateMetadata(Map<String, String> newMetadata, Continuation<? super Unit> continuation);

    /**
     * Enables or disables user tracking.
     *
     * @param status {@code true} to enable tracking, {@code false} to disable it.
     */
    Object setTrackingEnabled(boolean status, Continuation<? super Unit> continuation);

    /**
     * Sync user properties with the backend.
     */
    Object syncUser(Continuation<? super Unit> continuation);

    Object registerUser(Continuation<? super Unit> continuation);

    Object clearUser(Continuation<? super Unit> continuation);

    /**
     * Observes the user.
     *
     * @return Flow of the user.
     */
    Flow<User> observeUser();

    Object hasUser(Continuation<? super Boolean> continuation);
}
