/*
 * Registers the app with the backend and fetches a client-credentials access token, and reports
 * each outcome as a Boolean instead of throwing. Results go into SessionState, and registration
 * also writes the registered and archived flags to the two injected stores. Any exception, network
 * failures included, is logged and becomes false.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.AppRegister
import com.syvinor.shake.internal.utils.Logger
import retrofit2.HttpException
import java.net.HttpURLConnection

internal class AuthRepositoryImpl(
    private val authApi: AuthApi,
    private val shakeApi: ShakeApi,
    private val registeredStorage: SingleValueStore<Boolean>,
    private val archivedStorage: SingleValueStore<Boolean>,
) : AuthRepository {

    /**
     * A successful response clears archived and sets registered. Any other status, or an
     * exception, only logs and returns false, except 404, handled below, which leaves session and
     * stored flags untouched.
     */
    override suspend fun registerApp(register: AppRegister): Boolean {
        var success: Boolean
        try {
            Logger.info("Registering app...")

            val response = shakeApi.registerApp(register)

            if (response.isSuccessful) {
                success = true
                Logger.debug("App registered successfully.")
                // In-memory flags are set before the stored copies, so a save that throws reaches
                // the catch and the call returns false even though SessionState already says
                // registered.
                SessionState.setAppArchived(false)
                SessionState.setAppRegistered(true)

                // Update persisted flags
                archivedStorage.save(false)
                registeredStorage.save(true)
            } else {
                // A 404 is read as an archived app: the call returns false, but both flags record
                // the app as registered and archived, in memory and in storage.
                if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    success = false
                    Logger.warning("App is archived. ${HttpException(response).message}")
                    SessionState.setAppArchived(true)
                    SessionState.setAppRegistered(true)

                    // Update persisted flags
                    archivedStorage.save(true)
                    registeredStorage.save(true)
                } else {
                    success = false
                    Logger.error("Failed to register app. ${HttpException(response).message}")
                }
            }

        } catch (exception: Exception) {
            success = false
            Logger.error("Failed to register app. ${exception.message}")
        }
        return success
    }

    /**
     * Returns true for any 2xx response, even one whose body is missing, in which case a null
     * token is stored.
     */
    override suspend fun authenticate(clientId: String, clientSecret: String): Boolean {
        var success: Boolean
        try {
            Logger.info("Authenticating...")

            val response = authApi.requestToken("client_credentials", clientId, clientSecret)

            if (response.isSuccessful) {
                val auth = response.body()
                val accessToken = auth?.accessToken
                // Without a body or an expiresIn value, 60 is stored as the expiry.
                val expiresIn = auth?.expiresIn ?: 60
                // The wall-clock time of this response is saved as the last authentication moment,
                // next to the token and its expiry.
                val timeNow = System.currentTimeMillis()
                success = true

                // Update state
                SessionState.setAccessToken(accessToken)
                SessionState.setAppLastAuthTimestamp(timeNow)
                SessionState.setExpiresIn(expiresIn)

                Logger.info("Authenticated successfully")
            } else {
                success = false
                // Only 401 gets the hint about wrong client id or secret; every other status gets
                // the generic message.
                val message =
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // Wrong client credentials
                        "Wrong client id or client secret. " +
                                "To find the correct values visit http://app.example. " +
                                HttpException(response).message
                    } else {
                        // Other errors
                        "Failed to fetch access token. " +
                                HttpException(response).message
                    }
                Logger.error(message)
            }
        } catch (exception: Exception) {
            success = false
            Logger.error("Failed to fetch access token. ${exception.message}")
        }

        return success
    }
}
