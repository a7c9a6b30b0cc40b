/*
 * Lets callers assemble a NetworkRequest by storing each value through a chained setter that
 * returns the same builder, then calling build(). Values are kept as given until build()
 * normalises them: a null method or status code becomes an empty string, and a missing or
 * non-http(s) URL becomes a fixed placeholder before all fields go to the NetworkRequest
 * constructor.
 */
package com.syvinor.shake.network;

import android.webkit.URLUtil;

import androidx.annotation.Keep;

import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.utils.TimeUtils;

import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * Use this class to create your own NetworkRequest model.
 */
@Keep
public class NetworkRequestBuilder {
    /**
     * Placeholder stored in place of any URL that fails validation, so a built request never
     * carries a null or non-network URL.
     */
    private static final String INVALID_URL_STRING = "https://not_a_valid_url";

    private String method;
    private String statusCode;
    private String url;
    private String requestBody;
    private Map<String, String> requestHeaders;
    private String responseBody;
    private Map<String, String> responseHeaders;
    private float duration;
    private String timestamp;

    /**
     * Method and status code start empty rather than null, while url starts null and is therefore
     * replaced by the placeholder if setUrl is never called.
     */
    public NetworkRequestBuilder() {
        this.method = "";
        this.statusCode = "";
    }

    private void validateURL() {
        if (url == null || !URLUtil.isNetworkUrl(url)) {
            url = INVALID_URL_STRING;
        }

    }

    /**
     * Normalisation writes back into the fields, so calling build() again reuses the
     * already-corrected values.
     */
    public NetworkRequest build() {
        method = method == null ? "" : method;
        statusCode = statusCode == null ? "" : statusCode;
        validateURL();

        return new NetworkRequest(
                method,
                statusCode,
                url,
                requestBody,
                requestHeaders,
                responseBody,
                responseHeaders,
                duration,
                timestamp
        );
    }

    public NetworkRequestBuilder setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    public NetworkRequestBuilder setMethod(String method) {
        this.method = method;
        return this;
    }

    public NetworkRequestBuilder setRequestBody(String requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public NetworkRequestBuilder setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
        return this;
    }

    public NetworkRequestBuilder setResponseBody(String responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    public NetworkRequestBuilder setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
        return this;
    }

    public NetworkRequestBuilder setStatusCode(String statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    /**
     * The Date must be non-null because getTime() is called on it; it is stored as a string
     * formatted in UTC, not as the Date itself.
     */
    public NetworkRequestBuilder setTimestamp(Date timestamp) {
        this.timestamp = TimeUtils.formatTimestamp(timestamp.getTime(), TimeZone.getTimeZone("UTC"));
        return this;
    }

    public NetworkRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }
}
