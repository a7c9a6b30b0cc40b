/*
 * Adds the stored bearer token to each request and, on a 401, closes that response, blocks until a
 * fresh authentication finishes, then retries once with the token read again.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class AuthInterceptor(
    private val authenticateUseCase: () -> AuthenticateUseCase?
) : Interceptor {

    private fun Interceptor.Chain.addAuthHeader(): Request {
        val request = this.request()
        return request.newBuilder()
            .addHeader("Authorization", "Bearer ${SessionState.getAccessToken()}")
            .build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.addAuthHeader())

        // Only a 401 reaches the refresh; every other status, success or error, is returned
        // unchanged.
        if (response.isSuccessful || response.code != 401) {
            return response
        }

        response.close()
        // The rejected token counts as expired, so the use case fetches a new one; the retry
        // waits for it.
        SessionState.setAppLastAuthTimestamp(0L)
        runBlocking { authenticateUseCase()?.execute(null)?.join() }

        // A second 401 is returned as is; there is no further retry.
        return chain.proceed(chain.addAuthHeader())
    }
}
