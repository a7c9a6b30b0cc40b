/*
 * Holds the fields of an existing NetworkRequest so they can be read and changed through getters
 * and chained setters, then produces a new NetworkRequest from the current values with build().
 * Before building, validateData normalises the fields the same way the public builder does: null
 * method and status code become empty strings and a missing or non-http(s) URL becomes a fixed
 * placeholder.
 */
package com.syvinor.shake.privacy;

import android.webkit.URLUtil;

import androidx.annotation.Keep;

import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.utils.TimeUtils;

import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

@Keep
public class NetworkRequestEditor {
    /**
     * Replaces any URL that fails validation during build().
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
     * A null request leaves every String and Map field null and duration at 0; build() still
     * yields a request with an empty method and status code and the placeholder URL.
     */
    public NetworkRequestEditor(NetworkRequest networkRequest) {
        if (networkRequest != null) {
            this.method = networkRequest.getMethod();
            this.statusCode = networkRequest.getStatusCode();
            this.url = networkRequest.getUrl();
            this.requestBody = networkRequest.getRequestBody();
            // Stores whatever map the getter returns; setRequestHeaders and setResponseHeaders
            // replace the stored reference instead of merging entries.
            this.requestHeaders = networkRequest.getRequestHeaders();
            this.responseBody = networkRequest.getResponseBody();
            this.responseHeaders = networkRequest.getResponseHeaders();
            this.duration = networkRequest.getDuration();
            this.timestamp = networkRequest.getTimestamp();
        }
    }

    private void validateData() {
        method = method == null ? "" : method;
        statusCode = statusCode == null ? "" : statusCode;

        if (url == null || !URLUtil.isNetworkUrl(url)) {
            url = INVALID_URL_STRING;
        }
    }

    /**
     * Creates a fresh NetworkRequest, so the object passed to the constructor is not itself
     * modified by build().
     */
    public NetworkRequest build() {
        validateData();

        NetworkRequest networkRequest = new NetworkRequest();

        networkRequest.setMethod(method);
        networkRequest.setDuration(duration);
        networkRequest.setStatusCode(statusCode);
        networkRequest.setUrl(url);
        networkRequest.setRequestBody(requestBody);
        networkRequest.setResponseBody(responseBody);
        networkRequest.setRequestHeaders(requestHeaders);
        networkRequest.setResponseHeaders(responseHeaders);
        networkRequest.setTimestamp(timestamp);

        return networkRequest;
    }

    public float getDuration() {
        return duration;
    }

    public String getMethod() {
        return method;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Returns the stored formatted string, unlike setTimestamp, which takes a Date.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    public NetworkRequestEditor setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    public NetworkRequestEditor setMethod(String method) {
        this.method = method;
        return this;
    }

    public NetworkRequestEditor setRequestBody(String requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public NetworkRequestEditor setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
        return this;
    }

    public NetworkRequestEditor setResponseBody(String responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    public NetworkRequestEditor setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
        return this;
    }

    public NetworkRequestEditor setStatusCode(String statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    /**
     * The Date must be non-null since getTime() is called; it replaces the copied timestamp with a
     * string formatted in UTC.
     */
    public NetworkRequestEditor setTimestamp(Date timestamp) {
        this.timestamp = TimeUtils.formatTimestamp(timestamp.getTime(), TimeZone.getTimeZone("UTC"));
        return this;
    }

    public NetworkRequestEditor setUrl(String url) {
        this.url = url;
        return this;
    }
}
