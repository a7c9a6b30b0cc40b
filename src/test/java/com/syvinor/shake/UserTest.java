/*
 * Checks that the SDK's user calls reach the backend and the local database. After starting the
 * SDK, the test registers a user, changes its id, metadata and push token, and then unregisters
 * it. After each call it waits until the backend's JSON state and the SDK's database show the
 * change. Each step relies on the single server user that registration created, so the calls must
 * keep this order.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.syvinor.shake.internal.ShakeDatabaseHelper;
import com.syvinor.shake.internal.DatabaseObservables;
import com.syvinor.shake.internal.data.db.models.DbUser;
import com.syvinor.shake.internal.utils.SharedPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class UserTest extends SdkTest {

    /** The one user the backend keeps, or null. */
    static JsonObject serverUser() {
        JsonObject users = backend.state().getAsJsonObject("users");
        // Returns null unless exactly one user is kept, so zero or several users make serverField
        // null rather than picking one.
        return users.size() == 1 ? users.entrySet().iterator().next().getValue().getAsJsonObject() : null;
    }

    static String serverField(String name) {
        JsonObject user = serverUser();
        // JsonElement.toString gives JSON text, so strings come back quoted, such as "\"bob\"",
        // and objects as compact JSON; the assertions therefore compare against quoted literals.
        return user == null || !user.has(name) ? null : user.get(name).toString();
    }

    @Test
    public void userIsRegisteredUpdatedAndUnregisteredOnTheServer() {
        startShake();
        ShakeDatabaseHelper db = new ShakeDatabaseHelper(RuntimeEnvironment.getApplication(), new DatabaseObservables());

        Shake.registerUser("alice");
        assertTrue(waitFor(() -> db.getUser() != null && db.getUser().isSynced()));
        DbUser user = db.getUser();
        assertEquals("alice", user.getEndUserId());
        // The id the backend assigned must be the user id the SDK stored.
        assertEquals(serverUser().get("id").getAsString(), user.getUserId());
        assertEquals("\"alice\"", serverField("end_user_id"));

        Shake.updateUserId("bob");
        assertTrue(waitFor(() -> "\"bob\"".equals(serverField("end_user_id"))));

        Shake.updateUserMetadata(Map.of("plan", "pro"));
        assertTrue(waitFor(() -> "{\"plan\":\"pro\"}".equals(serverField("metadata_"))));
        assertEquals(Map.of("plan", "pro"), db.getUser().getMetadata());

        Shake.setPushNotificationsToken("push-token");
        assertTrue(waitFor(() -> "\"push-token\"".equals(serverField("device_token"))));
        // Besides reaching the server, the token is kept in SharedPrefs under "user_token".
        assertEquals("push-token", SharedPrefs.getString(RuntimeEnvironment.getApplication(), "user_token"));

        Shake.unregisterUser();
        // The backend's users must empty first; the local row is then expected to disappear.
        assertTrue(waitFor(() -> backend.state().getAsJsonObject("users").size() == 0));
        assertTrue(waitFor(() -> db.getUser() == null));
        assertNull(db.getUser());
    }
}
