/*
 * Records one HTTP exchange as a history entry: method, status code as a string, URL, request and
 * response bodies, header maps, duration and timestamp. Both constructors tag it NETWORK_REQUEST.
 * The getters cover missing data: the body getters replace a null body with an empty string and
 * store it, while the header getters return a fresh empty map without storing it. format builds a
 * multi-line text summary with the headers rendered as JSON.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class NetworkRequest extends ActivityHistoryEvent {

    @Expose
    @SerializedName("method")
    private String method;

    @Expose
    @SerializedName("status_code")
    private String statusCode;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("request_body")
    private String requestBody;

    @Expose
    @SerializedName("request_headers")
    private Map<String, String> requestHeaders;

    @Expose
    @SerializedName("response_body")
    private String responseBody;

    @Expose
    @SerializedName("response_headers")
    private Map<String, String> responseHeaders;

    @Expose
    @SerializedName("duration")
    private float duration;

    /**
     * Every argument is stored as passed, including the header map references, so later changes to
     * those maps show up here.
     */
    public NetworkRequest(String method, String statusCode, String url,
                          String requestBody, Map<String, String> requestHeaders,
                          String responseBody, Map<String, String> responseHeaders,
                          float duration, String timestamp) {
        this.method = method;
        this.statusCode = statusCode;
        this.url = url;
        this.requestBody = requestBody;
        this.requestHeaders = requestHeaders;
        this.responseBody = responseBody;
        this.responseHeaders = responseHeaders;
        this.duration = duration;
        this.timestamp = timestamp;

        this.eventType = EventType.NETWORK_REQUEST;
    }

    /**
     * Leaves every field null and duration at 0, to be filled by the setters or by Gson.
     */
    public NetworkRequest() {
        this.eventType = EventType.NETWORK_REQUEST;
    }


    public float getDuration() {
        return duration;
    }

    public String getMethod() {
        return method;
    }

    public String getRequestBody() {
        // The empty string is written back into the field, so after this getter has run, format
        // prints an empty body instead of "null".
        if (this.requestBody == null) {
            this.requestBody = "";
        }

        return this.requestBody;
    }

    public String getResponseBody() {
        if (this.responseBody == null) {
            this.responseBody = "";
        }

        return this.responseBody;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getRequestHeaders() {
        // A new map is made on each call and the field stays null, so entries put into the
        // returned map are lost.
        if (this.requestHeaders == null) {
            return new HashMap<>();
        }

        return this.requestHeaders;
    }

    public Map<String, String> getResponseHeaders() {
        if (this.responseHeaders == null) {
            return new HashMap<>();
        }

        return this.responseHeaders;
    }


    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    @Override
    public String format() {
        // A new Gson is built on each call. format reads the fields directly rather than through
        // the getters, so a null header map renders as null and an unread null body prints "null".
        // Example: "t: GET /a", then "Status: 200", then "Duration: 12.5 ms", then "Request
        // headers: {"Accept":"json"}", and so on.
        Gson gson = new GsonBuilder()
                .create();

        return this.timestamp + ": " + this.method + " " + this.url + "\n" +
                "Status: " + this.statusCode + "\n" +
                "Duration: " + this.duration + " ms\n" +
                "Request headers: " + gson.toJson(requestHeaders) + "\n" +
                "Request body: " + this.requestBody + "\n" +
                "Response headers: " + gson.toJson(responseHeaders) + "\n" +
                "Response body: " + this.responseBody;
    }
}
