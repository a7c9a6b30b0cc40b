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
     * Stores a new local user, not yet synced.
     *
     * @param endUserId ID the app gives the user.
     */
    Object registerUser(String endUserId, Continuation<? super Unit> continuation);

    /**
     * Changes the id the app gives the user.
     *
     * @param userId new ID.
     */
    Object updateUserId(String userId, Continuation<? super Unit> continuation);

    /**
     * Updates metadata associated with the user.
     *
     * @param newMetadata Metadata to update.
     */
    Object updateMetadata(Map<String, String> newMetadata, Continuation<? super Unit> continuation);

    /**
     * Marks the user as synced with the backend or not.
     *
     * @param synced {@code true} when the backend has the user's current properties.
     */
    Object setUserSynced(boolean synced, Continuation<? super Unit> continuation);

    /**
     * Sync user properties with the backend.
     */
    Object updateUser(Continuation<? super Unit> continuation);

    Object registerUser(Continuation<? super Unit> continuation);

    Object unregisterUser(Continuation<? super Unit> continuation);

    /**
     * Observes the user.
     *
     * @return Flow of the user.
     */
    Flow<User> observeUser();

    Object isLoggedIn(Continuation<? super Boolean> continuation);
}
