package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.syvinor.shake.internal.DataRedactor;
import com.syvinor.shake.internal.NetworkRequestTrimmer;
import com.syvinor.shake.internal.PrivacyFilter;
import com.syvinor.shake.internal.ShakeFileFilter;
import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.domain.models.NotificationEvent;
import com.syvinor.shake.report.ShakeFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The rules under what the SDK captures: redaction, trimming, the host's filters and the file limits. */
public class CaptureRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void redactionMasksSensitiveHeadersJsonValuesAndPatterns() {
        NetworkRequest request = new NetworkRequest();
        request.setRequestHeaders(Map.of("authorization", "Bearer abc", "X-Real-Ip", "10.0.0.1", "Accept", "text/plain"));
        request.setResponseHeaders(Map.of());
        request.setRequestBody("{\"card[number]\": \"5555555555554444\", \"token\":\"t1\", \"name\": \"Ann\"}");
        request.setResponseBody("mail ann@example.com, card 4111 1111 1111 1111, amex 378282246310005");
        NotificationEvent event = new NotificationEvent(1, "Code for ann@example.com", "From 10.0.0.1");

        new DataRedactor().redactNetworkRequest(request);
        new DataRedactor().redactNotificationEvent(event);

        assertEquals(Map.of("Authorization", "data_redacted", "X-Real-Ip", "data_redacted", "Accept", "text/plain"),
                request.getRequestHeaders());
        assertEquals("{\"card[number]\": \"data_redacted\", \"token\":\"data_redacted\", \"name\": \"Ann\"}", request.getRequestBody());
        assertEquals("mail data_redacted, card data_redacted, amex data_redacted", request.getResponseBody());
        assertEquals("Code for data_redacted", event.getTitle());
        assertEquals("From data_redacted", event.getDescription());
    }

    @Test
    public void trimmingCutsLongBodiesAndMasksOnlyBinaryOnes() {
        NetworkRequest request = new NetworkRequest();
        request.setRequestBody("a" + "é".repeat(60000));
        request.setResponseBody("x".repeat(2 * 1048576));
        NetworkRequest binary = new NetworkRequest();
        binary.setResponseBody("\u0089PNG\r\n\u001a\n\u0000");

        new NetworkRequestTrimmer().trim(request);
        new NetworkRequestTrimmer().trim(binary);

        assertTrue(request.getRequestBody().startsWith("aéé"));
        assertTrue(request.getRequestBody().getBytes().length <= 102400 + 2);
        assertEquals(1048576, request.getResponseBody().length());
        assertEquals("Binary data", binary.getResponseBody());
    }

    @Test
    public void filtersEditOrDropRequestsAndEventsAndPassThemWithoutAFilter() {
        PrivacyFilter privacy = new PrivacyFilter();
        NetworkRequest request = new NetworkRequest("GET", "200", "https://example.com/a", null, null, null, null, 1, "t");
        NotificationEvent event = new NotificationEvent(1, "Title", "Text");
        assertSame(request, privacy.filterNetworkRequest(request));
        assertSame(event, privacy.filterNotificationEvent(event));

        privacy.getFilters().setNetworkRequestsFilter(r -> r.getUrl().endsWith("/a") ? r.setUrl("ftp://example.com/b") : null);
        privacy.getFilters().setNotificationEventsFilter(e -> e.getTitle().equals("Title") ? e.setDescription("Edited") : null);

        NetworkRequest edited = privacy.filterNetworkRequest(request);
        assertEquals("https://not_a_valid_url", edited.getUrl());
        assertEquals("GET", edited.getMethod());
        assertNull(privacy.filterNetworkRequest(new NetworkRequest("GET", "200", "https://example.com/c", null, null, null, null, 1, "t")));
        assertEquals("Edited", privacy.filterNotificationEvent(event).getDescription());
        assertNull(privacy.filterNotificationEvent(new NotificationEvent(2, "Other", "Text")));
    }

    @Test
    public void attachedFilesKeepTheFirstTenThatExistAndFitTenMegabytes() throws Exception {
        List<ShakeFile> files = new ArrayList<>();
        files.add(null);
        files.add(new ShakeFile(new File(folder.getRoot(), "missing.txt")));
        File large = folder.newFile("large.bin");
        try (RandomAccessFile out = new RandomAccessFile(large, "rw")) {
            out.setLength(10 * 1024 * 1024 + 1);
        }
        files.add(new ShakeFile(large));
        for (int i = 0; i < 11; i++) {
            files.add(new ShakeFile(folder.newFile("file" + i + ".txt")));
        }

        List<ShakeFile> kept = new ShakeFileFilter().prepareFiles(files);

        assertEquals(10, kept.size());
        assertEquals("file0", kept.get(0).getName());
        assertEquals("file9", kept.get(9).getName());
    }
}
