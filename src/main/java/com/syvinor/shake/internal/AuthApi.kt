/*
 * Posts the grant type, client id and secret as a form to the OAuth2 token endpoint, returning
 * Retrofit's raw Response with its Auth body.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Auth
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthApi {

    @FormUrlEncoded
    @POST("auth/oauth2/token")
    suspend fun requestToken(@Field("grant_type") grantType: String, @Field("client_id") clientId: String,
                             @Field("client_secret") clientSecret: String): Response<Auth>
}
