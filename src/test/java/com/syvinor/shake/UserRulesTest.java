/*
 * Checks that user sync follows the server and the SDK's own rules. A user the server forgot is
 * registered again under a new server id. A new user id replaces the user, while repeating the
 * same id or sending oversized metadata changes nothing. State is compared on the backend, through
 * UserTest's helpers, and in the local database, through a second database helper on the same
 * application.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.syvinor.shake.internal.ShakeDatabaseHelper;
import com.syvinor.shake.internal.DatabaseObservables;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public class UserRulesTest extends SdkTest {

    @Test
    public void userSyncFollowsTheServerAndTheLocalRules() throws Exception {
        startShake();
        // A separate helper on the same application reads the SDK's user row directly.
        ShakeDatabaseHelper db = new ShakeDatabaseHelper(RuntimeEnvironment.getApplication(), new DatabaseObservables());
        Shake.registerUser("alice");
        // Synced means the server has answered, so aliceId is the server's id.
        assertTrue(waitFor(() -> db.getUser() != null && db.getUser().isSynced()));
        String aliceId = db.getUser().getUserId();

        // The server forgot the user: the update answers 404 and the user is registered again
        HttpURLConnection delete = (HttpURLConnection) new URL(backend.apiUrl() + "api/1.0/user_model/app_user").openConnection();
        delete.setRequestMethod("DELETE");
        // Uses the SDK's current token, so the backend deletes the user of this session.
        delete.setRequestProperty("Authorization", "Bearer " + com.syvinor.shake.internal.SessionState.getAccessToken());
        assertEquals(200, delete.getResponseCode());
        Shake.updateUserId("bob");
        // The server field comes back as raw JSON, so a string value includes its quotes.
        assertTrue(waitFor(() -> "\"bob\"".equals(UserTest.serverField("end_user_id"))));
        String bobId = UserTest.serverUser().get("id").getAsString();
        // A new server id shows that the user was registered again, not updated.
        assertNotEquals(aliceId, bobId);
        assertTrue(waitFor(() -> bobId.equals(db.getUser().getUserId()) && db.getUser().isSynced()));

        // Another id replaces the user; the same id again, and metadata over 51200 bytes, change nothing
        Shake.registerUser("carol");
        assertTrue(waitFor(() -> "\"carol\"".equals(UserTest.serverField("end_user_id"))));
        String carolId = UserTest.serverUser().get("id").getAsString();
        assertNotEquals(bobId, carolId);
        Shake.registerUser("carol");
        // The value alone is 51200 bytes, so the metadata with its key is over the limit and must
        // be dropped.
        Shake.updateUserMetadata(Collections.singletonMap("notes", "x".repeat(51200)));
        Shake.updateUserId("dave");
        // Waiting for "dave" confirms that the SDK handled the earlier calls, which were made
        // before it, so their lack of effect can be checked.
        assertTrue(waitFor(() -> "\"dave\"".equals(UserTest.serverField("end_user_id"))));
        JsonObject user = UserTest.serverUser();
        // The repeated register for carol created no new user: the id change to dave kept carol's
        // server id.
        assertEquals(carolId, user.get("id").getAsString());
        assertEquals(0, user.getAsJsonObject("metadata_").size());
        assertEquals(Map.of(), db.getUser().getMetadata());
    }
}
