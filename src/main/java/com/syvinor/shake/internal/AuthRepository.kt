/*
 * App registration and client authentication, each suspending and reporting success as a Boolean.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.AppRegister

interface AuthRepository {

    suspend fun registerApp(appRegister: AppRegister): Boolean

    suspend fun authenticate(clientId: String, clientSecret: String): Boolean
}
