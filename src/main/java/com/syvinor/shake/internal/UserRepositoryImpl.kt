/*
 * Keeps a single stored DbUser and hands it to readers as a User through the mapper. Local edits
 * go through updateLocalUser, which clears isSynced and writes the row back. registerUser() and
 * updateUser() send the stored fields, the saved token and session values to the API, then mark
 * the user synced. Register also stores the backend id as userId. Methods that need a stored user
 * return without doing anything when there is none.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.RegisterUserRequest
import com.syvinor.shake.internal.data.api.models.UpdateUserRequest
import com.syvinor.shake.internal.data.db.models.DbUser
import com.syvinor.shake.internal.domain.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * The app user, stored locally and synced with the backend. userId is the id the backend gives the
 * user, endUserId the one the app gives; a user without userId is not registered on the backend.
 */
internal class UserRepositoryImpl(
    private val db: ShakeDao,
    private val api: ShakeApi,
    private val mapper: UserMapper,
    private val userTokenStore: UserTokenStore
) : UserRepository {

    /**
     * Same result as getUser, but the database read runs on the IO dispatcher.
     */
    override suspend fun fetchUser(): User? = withContext(Dispatchers.IO) { getUser() }

    override fun getUser(): User? = db.getUser()?.let { mapper.toUser(it) }

    override fun observeUser(): Flow<User?> = db.observeUser().map { it?.let(mapper::toUser) }

    /**
     * False when there is no stored user or its userId is null or empty, so a user is logged in
     * only after registration returns an id.
     */
    override suspend fun isLoggedIn(): Boolean = !getUser()?.userId.isNullOrEmpty()

    override suspend fun registerUser(endUserId: String) {
        // Creates the row with only endUserId set; userId stays unset until registerUser()
        // succeeds.
        db.insertUser(DbUser(endUserId = endUserId))
    }

    override suspend fun updateUserId(userId: String) {
        // The value is stored as endUserId, the app-given id, not as the backend userId.
        updateLocalUser { it.endUserId = userId }
    }

    override suspend fun updateMetadata(newMetadata: Map<String, String>) {
        // Copied into a new mutable map, so later changes to the caller's map do not reach the
        // stored user.
        updateLocalUser { it.metadata = newMetadata.toMutableMap() }
    }

    override suspend fun setUserSynced(synced: Boolean) {
        val user = db.getUser() ?: return
        user.isSynced = synced
        db.insertUser(user)
    }

    override suspend fun registerUser() {
        val user = db.getUser() ?: return
        // If this call throws, nothing is written and the user keeps its previous userId and sync
        // state.
        val response = api.registerUser(
            RegisterUserRequest(
                endUserId = user.endUserId,
                metadata = user.metadata,
                token = userTokenStore.load(),
                bundleId = SessionState.getUserId(),
                os = "Android",
                platform = SessionState.getShakeInfo()?.platform
            )
        )
        // Replaces any earlier backend id, which is what a re-registration after a 404 relies on.
        user.userId = response.id
        user.isSynced = true
        db.insertUser(user)
    }

    override suspend fun updateUser() {
        val user = db.getUser() ?: return
        // The stored userId is passed as the first argument, so a user never registered sends a
        // null or empty id here.
        val response = api.updateUser(
            user.userId,
            UpdateUserRequest(
                endUserId = user.endUserId,
                metadata = user.metadata,
                token = userTokenStore.load(),
                bundleId = SessionState.getUserId(),
                os = "Android",
                platform = SessionState.getShakeInfo()?.platform
            )
        )
        // Any other failing status throws, leaving isSynced unchanged so the user is still seen as
        // unsynced.
        when {
            response.isSuccessful -> setUserSynced(true)
            // The backend no longer knows the user, so it is registered again
            response.code() == HttpURLConnection.HTTP_NOT_FOUND -> registerUser()
            else -> throw HttpException(response)
        }
    }

    override suspend fun unregisterUser() {
        // The remote delete comes first; if it throws, the local user is not deleted.
        api.deleteUser(userTokenStore.load())
        db.deleteUser()
    }

    // A local change marks the user as not synced, so the next sync sends it
    private fun updateLocalUser(change: (DbUser) -> Unit) {
        // The change is applied before isSynced is cleared, so a change lambda cannot leave the
        // user marked synced.
        val user = db.getUser() ?: return
        change(user)
        user.isSynced = false
        db.insertUser(user)
    }
}
