/*
 * Sets metadata, setting one key twice, then sends a silent report and checks that the later value
 * wins. After clearMetadata, a second report carries an empty metadata object.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;

public class MetadataTest extends SdkTest {

    @Test
    public void metadataGoesWithTheReportUntilCleared() {
        startShake();
        ShakeReportConfiguration configuration = new ShakeReportConfiguration();

        Shake.setMetadata("plan", "gold");
        // Overwrites gold, so only platinum should reach the report.
        Shake.setMetadata("plan", "platinum");
        Shake.setMetadata("seat", "12A");
        Shake.silentReport("With metadata", null, configuration);
        JsonObject metadata = waitForReport(r -> "With metadata".equals(title(r))).getAsJsonObject("metadata_");
        assertEquals("platinum", metadata.get("plan").getAsString());
        assertEquals("12A", metadata.get("seat").getAsString());

        Shake.clearMetadata();
        // The same configuration is reused, so only the cleared metadata differs between the two
        // reports.
        Shake.silentReport("After clear", null, configuration);
        assertTrue(waitForReport(r -> "After clear".equals(title(r))).getAsJsonObject("metadata_").entrySet().isEmpty());
    }
}
