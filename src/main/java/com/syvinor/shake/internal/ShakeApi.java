/*
 * Declares the Retrofit backend endpoints. Methods that take a Kotlin Continuation and return
 * Object are how suspend functions look from Java; Retrofit runs them as coroutines. Methods
 * returning Call must be executed or enqueued by the caller. Results wrapped in Response let the
 * caller read the HTTP status instead of getting an exception for a non-2xx reply.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.data.api.models.ApiChatMessage;
import com.syvinor.shake.internal.data.api.models.FetchTicketsResponse;
import com.syvinor.shake.internal.data.api.models.ReadTicketRequest;
import com.syvinor.shake.internal.data.api.models.ReadTicketResponse;
import com.syvinor.shake.internal.data.api.models.RegisterUserRequest;
import com.syvinor.shake.internal.data.api.models.RegisterUserResponse;
import com.syvinor.shake.internal.data.api.models.ReplyTicketRequest;
import com.syvinor.shake.internal.data.api.models.UpdateUserRequest;
import com.syvinor.shake.internal.data.api.models.UpdateUserResponse;
import com.syvinor.shake.internal.domain.models.AppRegister;
import com.syvinor.shake.internal.domain.models.RemoteUrl;
import com.syvinor.shake.internal.domain.models.ShakeReport;

import kotlin.coroutines.Continuation;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ShakeApi {

    @POST("/api/1.0/user_model/app_user")
    Object registerUser(@Body RegisterUserRequest body, Continuation<? super RegisterUserResponse> continuation);

    @POST("/api/1.0/user_model/app_user/{userId}/tickets/reply")
    Object replyTicket(@Path("userId") String userId, @Body ReplyTicketRequest body, Continuation<? super ApiChatMessage> continuation);

    @POST("/api/1.0/user_model/app_user/{userId}/tickets/read")
    Object readTicket(@Path("userId") String userId, @Body ReadTicketRequest body, Continuation<? super ReadTicketResponse> continuation);

    /**
     * Returns a Response so the caller can check whether the update was accepted.
     */
    @POST("/api/1.0/user_model/app_user/{id}")
    Object updateUser(@Path("id") String id, @Body UpdateUserRequest body, Continuation<? super Response<UpdateUserResponse>> continuation);

    @POST("/api/1.0/issue_tracking/apps")
    Object registerApp(@Body AppRegister body, Continuation<? super Response<ResponseBody>> continuation);

    /**
     * Feedback and crash reports send the same ShakeReport body, but to different paths keyed by
     * bundle id.
     */
    @POST("/api/1.0/issue_tracking/apps/{bundle_id}")
    Call<ResponseBody> sendFeedbackReport(@Path("bundle_id") String bundleId, @Body ShakeReport body);

    /**
     * Multipart upload of a single part; the returned RemoteUrl is parsed from the response body.
     */
    @Multipart
    @POST("/api/1.0/files")
    Call<RemoteUrl> uploadAttachment(@Part MultipartBody.Part file);

    /**
     * The user to delete is identified by a device_token query parameter rather than by a path
     * segment.
     */
    @DELETE("/api/1.0/user_model/app_user")
    Object deleteUser(@Query("device_token") String deviceToken, Continuation<? super Response<ResponseBody>> continuation);

    @POST("/api/1.0/crash_reporting/apps/{bundle_id}")
    Call<ResponseBody> sendCrashReport(@Path("bundle_id") String bundleId, @Body ShakeReport body);

    @Multipart
    @POST("/api/1.0/files/crash_report")
    Call<ResponseBody> sendCrashFile(@Part MultipartBody.Part file);

    /**
     * lastSync is a boxed Long; Retrofit leaves a null query parameter out of the URL.
     */
    @GET("/api/1.0/user_model/app_user/{userId}/tickets_sync")
    Object getTickets(@Path("userId") String userId, @Query("last_sync") Long lastSync,
                             Continuation<? super FetchTicketsResponse> continuation);
}
