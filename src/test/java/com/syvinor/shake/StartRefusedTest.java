/*
 * Checks that Shake.start refuses empty credentials locally and that the backend's refusal of a
 * wrong secret leaves no token and no stored registration. Both outcomes are read from the
 * messages logged under the "Shake" tag.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syvinor.shake.internal.SessionState;
import com.syvinor.shake.internal.utils.SharedPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class StartRefusedTest extends SdkTest {

    @Test
    public void emptyCredentialsDoNotStartAndWrongOnesAreRefusedByTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        Shake.start(app, "", CLIENT_ID);
        Shake.start(app, CLIENT_SECRET, null);
        // Neither refused start may set the application the SDK runs on.
        assertNull(SessionState.getApplication());
        assertTrue(logged("Shake not started. Client secret is empty."));
        assertTrue(logged("Shake not started. Client id is empty."));

        Shake.start(app, "wrong-secret", CLIENT_ID);
        // The backend's refusal is logged only after a network round trip, so the test waits for
        // it.
        assertTrue(waitFor(() -> logged("Wrong client id or client secret. ")));
        assertTrue(SessionState.getAccessToken().isEmpty());
        // The persisted registration flag must stay false, so the next launch does not treat the
        // app as registered.
        assertFalse(SharedPrefs.getBoolean(app, "app_is_registered"));
    }

    private static boolean logged(String start) {
        return ShadowLog.getLogsForTag("Shake").stream().anyMatch(log -> log.msg.startsWith(start));
    }
}
