/*
 * Records HTTP exchanges for activity history. logRequest reads the URL, headers, status and
 * method from an HttpURLConnection, adds the body texts from the caller and passes the built
 * request to saveRequest. saveRequest can also be called directly. On a pooled background thread,
 * each saved request is trimmed, optionally redacted and optionally filtered before insertion, so
 * callers do not wait on the store.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.utils.HeaderUtils;
import com.syvinor.shake.internal.utils.Logger;
import com.syvinor.shake.internal.utils.TimeUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkLogger {
    private final ShakeDao dataStore;
    private final FeatureFlagProvider config;
    private final PrivacyFilter requestMapper;
    private final ExecutorService executor;
    private final NetworkRequestTrimmer requestTrimmer;
    private final DataRedactor sensitiveDataRedactor;

    public NetworkLogger(
            ShakeDao dataStore,
            FeatureFlagProvider config,
            PrivacyFilter requestMapper,
            NetworkRequestTrimmer requestTrimmer,
            DataRedactor sensitiveDataRedactor) {
        this.dataStore = dataStore;
        this.config = config;
        this.requestMapper = requestMapper;
        // A cached pool starts a new thread for each concurrent save when none is idle, with no
        // upper bound, and reuses idle ones.
        this.executor = Executors.newCachedThreadPool();
        this.requestTrimmer = requestTrimmer;
        this.sensitiveDataRedactor = sensitiveDataRedactor;
    }

    public List<NetworkRequest> getNetworkRequests() {
        return dataStore.getNetworkRequests();
    }

    public void saveRequest(final NetworkRequest request, final boolean useRequestMapper) {
        // A null request, or disabled history, is dropped before any thread is used.
        if (request == null || !config.isActivityHistoryEnabled()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // trim the request
                requestTrimmer.trim(request);

                // redact sensitive data if enabled
                if (config.isSensitiveDataRedactionEnabled()) {
                    sensitiveDataRedactor.redactNetworkRequest(request);
                }

                // Trimming and redaction run first, so the mapper sees the trimmed and possibly
                // redacted request. A null result from the mapper means nothing is stored.
                // logRequest always passes true.
                if (useRequestMapper) {
                    // filter the request with the request mapper
                    NetworkRequest mappedRequest = requestMapper.filterNetworkRequest(request);
                    // save request only if its not filtered
                    if (mappedRequest != null) {
                        dataStore.insertNetworkRequest(mappedRequest);
                    }
                } else {
                    // save request
                    dataStore.insertNetworkRequest(request);
                }
            }
        });
    }

    public void logRequest(HttpURLConnection connection, String requestBodyText, String responseBodyText) {
        if (!config.isActivityHistoryEnabled()) {
            return;
        }

        String url = connection.getURL().toString();

        // A connection that is already connected no longer gives its request headers.
        Map<String, String> requestHeaders = new HashMap<>();
        // When reading the request headers throws, the request is still saved with an empty header
        // map.
        try {
            requestHeaders = HeaderUtils.flatten(connection.getRequestProperties());
        } catch (IllegalStateException e) {
            Logger.error("Failed retrieving request headers", e);
        }

        String statusCode;
        try {
            // getResponseCode connects if the connection has not run yet. On IOException the
            // status code is set to an empty string.
            statusCode = String.valueOf(connection.getResponseCode());
        } catch (IOException e) {
            Logger.error("Failed retrieving response code", e);
            statusCode = "";
        }

        String method = connection.getRequestMethod();

        // Response headers are read without a guard, unlike the request headers and the status
        // code.
        Map<String, String> responseHeaders = HeaderUtils.flatten(connection.getHeaderFields());

        NetworkRequest request = new NetworkRequest();

        request.setUrl(url);
        request.setStatusCode(statusCode);
        request.setMethod(method);
        request.setRequestBody(requestBodyText);
        request.setRequestHeaders(requestHeaders);
        request.setResponseBody(responseBodyText);
        request.setResponseHeaders(responseHeaders);
        // The timestamp marks when the exchange was logged, not when it was sent.
        request.setTimestamp(TimeUtils.currentTimestamp());

        saveRequest(request, true);
    }
}
