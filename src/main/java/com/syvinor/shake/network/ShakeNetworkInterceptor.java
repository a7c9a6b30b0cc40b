/*
 * Records each HTTP call passing through an OkHttp chain into the SDK's network log. intercept()
 * passes calls straight through unless the feature flag provider reports it has started; otherwise
 * it notes a timestamp and start time, proceeds, and builds a NetworkRequest from the request, the
 * response and the elapsed time, which insertNetworkRequest hands to the network logger. When
 * proceeding throws, a record with a placeholder status ("t/o" or "n/r") and a message chosen by
 * exception type is saved, and the same exception is rethrown so the caller sees the original
 * failure.
 */
package com.syvinor.shake.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.annotation.Keep;

import com.syvinor.shake.internal.FeatureFlagProvider;
import com.syvinor.shake.internal.NetworkLogger;
import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.internal.SessionState;
import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.utils.BufferUtils;
import com.syvinor.shake.internal.utils.HeaderUtils;
import com.syvinor.shake.internal.utils.Logger;
import com.syvinor.shake.internal.utils.TimeUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

@Keep
public class ShakeNetworkInterceptor implements Interceptor {

    /**
     * An absent header counts as known; only a value other than identity or gzip (compared
     * ignoring case) marks the body as unreadable.
     */
    private boolean bodyHasUnknownEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null &&
                !contentEncoding.equalsIgnoreCase("identity") &&
                !contentEncoding.equalsIgnoreCase("gzip");
    }

    /**
     * Creates NetworkRequest object by using data from interceptor.
     */
    private NetworkRequest generateNetworkRequest(Request request, Response response,
                                                  String timestamp, long startedTimeMillis,
                                                  String statusCode, String responseBody) {
        String method = request.method();
        String url = request.url().toString();

        // With no response, the status code and response body supplied by the failure path are
        // kept as the record's values, and response headers stay an empty map.
        if (response != null) {
            statusCode = String.valueOf(response.code());
        } else if ("".equals(statusCode)) {
            statusCode = "";
        }

        String requestBody = stringifyRequestBody(request);

        Map<String, String> requestHeaders = HeaderUtils.toStringMap(request.headers().toMultimap());

        if (response != null) {
            responseBody = stringifyResponseBody(response);
        } else if ("".equals(responseBody)) {
            responseBody = "";
        }

        Map<String, String> responseHeaders = new HashMap<>();

        if (response != null) {
            responseHeaders = HeaderUtils.toStringMap(response.headers().toMultimap());
        }

        // Measured after both bodies are stringified, so the duration also includes the time spent
        // reading them.
        long durationMillis = System.currentTimeMillis() - startedTimeMillis;

        NetworkRequest networkCall = new NetworkRequest();

        networkCall.setMethod(method);
        networkCall.setStatusCode(statusCode);
        networkCall.setUrl(url);
        networkCall.setRequestBody(requestBody);
        networkCall.setRequestHeaders(requestHeaders);
        networkCall.setResponseBody(responseBody);
        networkCall.setResponseHeaders(responseHeaders);
        networkCall.setTimestamp(timestamp);
        networkCall.setDuration(durationMillis);

        return networkCall;
    }

    private void insertNetworkRequest(NetworkRequest request) {
        // When no logger is registered the record is silently dropped.
        NetworkLogger networkLogger = ServiceLocator.getNetworkLogger();
        if (networkLogger != null) {
            networkLogger.saveRequest(request, true);
        }
    }

    /**
     * Returns false when no application is available, and only Wi-Fi or cellular transports count
     * as connected, so any other transport reads as no connection.
     */
    private Boolean isConnectionOn() {
        if (SessionState.getApplication() == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager)
                SessionState.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkCapabilities network = connectivityManager
                .getNetworkCapabilities(connectivityManager.getActiveNetwork());

        return network != null &&
                (network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }

    /**
     * Opens a TCP connection to a fixed host and port with a 1500 ms timeout, blocking the calling
     * thread; any IOException is reported as no internet.
     */
    private Boolean isInternetAvailable() {
        try {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress("8.8.8.8", 53), 1500);
            socket.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A missing feature flag provider is treated the same as not started.
     */
    private boolean isShakeInitialized() {
        FeatureFlagProvider featureFlagProvider = ServiceLocator.getFeatureFlagProvider();
        if (featureFlagProvider != null) {
            return featureFlagProvider.isStarted();
        }

        return false;
    }

    private String stringifyRequestBody(Request request) {
        String requestBody;

        RequestBody body = request.body();

        // UTF-8 is the fallback when the content type names no charset.
        Charset charset = StandardCharsets.UTF_8;
        if (body != null) {
            if (bodyHasUnknownEncoding(request.headers())) {
                requestBody = "UNKNOWN ENCODING";
            } else {
                Buffer buffer = new Buffer();
                try {
                    // A failed write is only logged; the buffer then holds whatever was written
                    // before the failure, possibly nothing.
                    body.writeTo(buffer);
                } catch (Exception e) {
                    Logger.logError("Failed to write request body buffer", e);
                }

                MediaType contentType = body.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }

                // Non-printable content or a missing charset yields the marker "BINARY DATA"
                // instead of text.
                if (BufferUtils.isPrintable(buffer) && charset != null) {
                    requestBody = buffer.readString(charset);
                } else {
                    requestBody = "BINARY DATA";
                }
            }
        } else {
            requestBody = "";
        }

        return requestBody;
    }

    private String stringifyResponseBody(Response response) {
        if (response.body() != null) {
            try {
                // peekBody copies at most 1048576 bytes (1 MiB) without consuming the body, so the
                // response returned to the caller stays readable; longer bodies are cut off at
                // that size.
                return response.peekBody(1048576L).string();
            } catch (IOException e) {
                Logger.logError("Failed retrieving response body", e);
            }
        }
        return "";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // check if shake sdk is initialized
        if (!isShakeInitialized()) {
            // Skips all timing and logging when the SDK is not started.
            return chain.proceed(chain.request());
        }

        Response response;
        Request request = chain.request();

        // Captured before proceeding so the logged timestamp and duration cover the whole call.
        String timestamp = TimeUtils.currentTimestamp();
        long startTime = System.currentTimeMillis();

        try {
            response = chain.proceed(request);
        } catch (NoSuchElementException e) {
            Logger.logError("Network request error", e);
            NetworkRequest networkRequest = generateNetworkRequest(request, null, timestamp, startTime, "t/o",
                    "No route available.");
            insertNetworkRequest(networkRequest);
            throw e;
        } catch (SocketTimeoutException e) {
            Logger.logError("Network request error", e);
            NetworkRequest networkRequest = generateNetworkRequest(request, null, timestamp, startTime, "t/o",
                    "The request timed out.");
            insertNetworkRequest(networkRequest);
            throw e;
        } catch (InterruptedIOException e) {
            Logger.logError("Network request error", e);
            NetworkRequest networkRequest = generateNetworkRequest(request, null, timestamp, startTime, "t/o",
                    "The request was interrupted.");
            insertNetworkRequest(networkRequest);
            throw e;
        } catch (IOException e) {
            Logger.logError("Network request error", e);
            String errorMessage;

            // Checks run in order from cheapest to costliest: cancellation first, then device
            // connectivity, then the reachability probe, which can block for up to 1.5 seconds.
            if (chain.call().isCanceled()) {
                errorMessage = "The request was canceled.";
            } else if (!isConnectionOn()) {
                errorMessage = "No network connection.";
            } else if (!isInternetAvailable()) {
                errorMessage = "No internet available.";
            } else {
                errorMessage = String.valueOf(e.getLocalizedMessage());
            }
            NetworkRequest networkRequest = generateNetworkRequest(request, null, timestamp, startTime, "n/r",
                    errorMessage);
            insertNetworkRequest(networkRequest);
            throw e;
        } catch (Exception e) {
            Logger.logError("Network request error", e);
            NetworkRequest networkRequest = generateNetworkRequest(request, null, timestamp, startTime, "t/o",
                    String.valueOf(e.getLocalizedMessage()));
            insertNetworkRequest(networkRequest);
            throw e;
        }

        // Empty placeholders are passed because, with a response present, the status code and body
        // are read from it instead.
        NetworkRequest networkRequest = generateNetworkRequest(request, response, timestamp, startTime, "", "");
        insertNetworkRequest(networkRequest);

        return response;
    }
}
