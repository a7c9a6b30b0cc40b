/*
 * Sends five network requests through three routes: the OkHttp interceptor, insertNetworkRequest,
 * and handleNetworkRequest on an HttpURLConnection. It then checks how each appears in a silent
 * report. A filter drops one request and a refused connection is still recorded. A bearer header
 * and a password field in a JSON body are replaced by data_redacted. find looks each request up by
 * URL in the report's network_requests list.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.network.NetworkRequestBuilder;
import com.syvinor.shake.network.ShakeNetworkInterceptor;

import org.junit.Test;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class NetworkRequestsTest extends SdkTest {

    /**
     * Returns the first recorded request with exactly this URL, or null if there is none. The test
     * uses null to prove the filtered request was left out.
     */
    private static JsonObject find(JsonObject report, String url) {
        for (JsonElement request : report.getAsJsonObject("log").getAsJsonArray("network_requests")) {
            if (request.getAsJsonObject().get("url").getAsString().equals(url)) return request.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void networkRequestsAreRecordedFilteredAndRedactedInTheReport() throws Exception {
        startShake();
        // A null return from the filter drops the request, so any URL ending in dropped is
        // removed.
        Shake.setNetworkRequestsFilter(request -> request.getUrl().endsWith("dropped") ? null : request);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ShakeNetworkInterceptor()).build();
        String token = backend.apiUrl() + "auth/oauth2/token";

        // Posts a JSON body with a password field and a bearer header to the token endpoint. The
        // backend answers with 401 and invalid_client, as asserted below.
        client.newCall(new Request.Builder().url(token).header("Authorization", "Bearer abc")
                .post(RequestBody.create("{\"password\":\"hunter2\",\"user\":\"ann\"}", MediaType.get("application/json")))
                .build()).execute().close();
        client.newCall(new Request.Builder().url(backend.apiUrl() + "dropped").build()).execute().close();
        String closed;
        // Binds a free port and closes it at once, so the URL points at a port with nothing
        // listening and the call throws IOException.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = "http://127.0.0.1:" + socket.getLocalPort() + "/closed";
        }
        Request refused = new Request.Builder().url(closed).build();
        assertThrows(IOException.class, () -> client.newCall(refused).execute());
        Shake.insertNetworkRequest(new NetworkRequestBuilder().setUrl("https://example.com/inserted")
                .setMethod("GET").setStatusCode("200").setTimestamp(new Date()));
        // The connection is opened and answered before handleNetworkRequest records its 404 status
        // together with the given request and response text.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.apiUrl() + "files/missing").openConnection();
        connection.getResponseCode();
        Shake.handleNetworkRequest(connection, "request text", "response text");
        // Four requests remain after the filter: token, refused, inserted and handled.
        waitForStored(() -> ServiceLocator.getNetworkLogger().getNetworkRequests(), 4);
        ShakeReportConfiguration configuration = new ShakeReportConfiguration();
        configuration.activityHistoryData = true;
        Shake.silentReport("Network", null, configuration);

        JsonObject report = waitForReport(r -> "Network".equals(title(r)));
        JsonObject intercepted = find(report, token);
        assertEquals("POST", intercepted.get("method").getAsString());
        assertEquals("401", intercepted.get("status_code").getAsString());
        assertEquals("data_redacted", intercepted.getAsJsonObject("request_headers").get("Authorization").getAsString());
        // Only the password value is redacted; the other JSON fields keep their values.
        assertEquals("{\"password\":\"data_redacted\",\"user\":\"ann\"}", intercepted.get("request_body").getAsString());
        assertEquals("{\"error\":\"invalid_client\"}", intercepted.get("response_body").getAsString());
        assertNull(find(report, backend.apiUrl() + "dropped"));
        // A request that got no response is still recorded, with status n/r.
        assertEquals("n/r", find(report, closed).get("status_code").getAsString());
        assertEquals("200", find(report, "https://example.com/inserted").get("status_code").getAsString());
        JsonObject handled = find(report, backend.apiUrl() + "files/missing");
        assertEquals("404", handled.get("status_code").getAsString());
        // The response body is the text passed to handleNetworkRequest, not what the server sent.
        assertEquals("response text", handled.get("response_body").getAsString());
        assertNotNull(handled.get("timestamp"));
    }
}
