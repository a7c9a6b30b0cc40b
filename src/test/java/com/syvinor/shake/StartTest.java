package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.internal.SessionState;
import com.syvinor.shake.internal.utils.SharedPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends SdkTest {

    @Test
    public void startAuthenticatesAndRegistersTheApp() {
        startShake();

        assertFalse(SessionState.getAccessToken().isEmpty());
        assertTrue(SessionState.isAppRegistered());
        // kept for the next launch right after the session flag
        assertTrue(waitFor(() -> SharedPrefs.getBoolean(RuntimeEnvironment.getApplication(), "app_is_registered")));
        assertEquals(CLIENT_ID, SessionState.getClientId());

        // A second start is skipped
        Shake.start(RuntimeEnvironment.getApplication(), "other-secret", "other-id");
        assertEquals(CLIENT_ID, SessionState.getClientId());
        // The secret also keeps the first start's value.
        assertEquals(CLIENT_SECRET, SessionState.getClientSecret());

        Shake.show();
        // With feedback on, show starts ShakeActivity.
        assertEquals("ShakeActivity", openStartedActivity().getClass().getSimpleName());

        // A token the server no longer takes is renewed when a call is refused
        SessionState.setAccessToken("stale");
        ServiceLocator.getAuthenticateUseCase().execute(null);
        // The new token arrives in the background, hence the wait.
        assertTrue(waitFor(() -> !SessionState.getAccessToken().equals("stale")));
    }
}
