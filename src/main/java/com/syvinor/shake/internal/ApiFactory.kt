/*
 * Holds two Retrofit services that share one Gson converter, the same timeouts and a header
 * interceptor: authApi goes through the plain client, while shakeApi goes through a copy that also
 * carries AuthInterceptor. Everything is built once, when the object is first touched, so the base
 * URL system property must be set before then or the fallback URL is used for the life of the
 * process.
 */
package com.syvinor.shake.internal

import com.google.gson.GsonBuilder
import com.syvinor.shake.internal.helpers.AnnotatedFieldAdapterFactory
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

internal object ApiFactory {
    /**
     * Level NONE means the logger is built but writes nothing until the level is raised.
     */
    private val loggingInterceptor = HttpLoggingInterceptor(OkHttpLogger())
        .apply { level = HttpLoggingInterceptor.Level.NONE }

    private val gsonConverter: GsonConverterFactory =
        GsonConverterFactory.create(
            GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapterFactory(AnnotatedFieldAdapterFactory())
                .setPrettyPrinting()
                .create()
        )

    private val baseOkHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(60L, TimeUnit.SECONDS)
        .readTimeout(60L, TimeUnit.SECONDS)
        .writeTimeout(60L, TimeUnit.SECONDS)
        .addInterceptor(HeaderInterceptor())
        .build()

    private val baseRetrofit: Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("shake.api.url", "https://api.feedbackhub.example/"))
        .addConverterFactory(gsonConverter)
        .client(baseOkHttpClient)
        .build()

    /**
     * Uses the client without AuthInterceptor, so token requests made through this service do not
     * go through the 401 handling.
     */
    @JvmStatic val authApi: AuthApi = baseRetrofit.create(AuthApi::class.java)

    // Same settings as the base client, plus authentication. The use case is looked up on each
    // 401, because this object is built before Shake.start registers it. Its own dispatcher keeps
    // calls waiting in AuthInterceptor from holding up the token request.
    private val okHttpClient = baseOkHttpClient.newBuilder()
        .dispatcher(Dispatcher())
        .addInterceptor(AuthInterceptor { ServiceLocator.getAuthenticateUseCase() })
        .build()

    private val retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("shake.api.url", "https://api.feedbackhub.example/"))
        .addConverterFactory(gsonConverter)
        .client(okHttpClient)
        .build()

    /**
     * Every call through this service passes AuthInterceptor, on the client's own dispatcher.
     */
    @JvmStatic val shakeApi: ShakeApi = retrofit.create(ShakeApi::class.java)
}
