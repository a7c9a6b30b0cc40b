/*
 * Checks that a 404 answer to the app registration makes the SDK remember the app as archived.
 * After that, registering a user, changing the id, updating metadata and setting a push token must
 * leave no user in the local database, no stored user token and no user on the test backend.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.syvinor.shake.internal.ApiFactory;
import com.syvinor.shake.internal.ArchivedStorage;
import com.syvinor.shake.internal.AuthRepositoryImpl;
import com.syvinor.shake.internal.ShakeApi;
import com.syvinor.shake.internal.ShakeDatabaseHelper;
import com.syvinor.shake.internal.SharedPrefsAppRegistration;
import com.syvinor.shake.internal.DatabaseObservables;
import com.syvinor.shake.internal.domain.models.AppRegister;
import com.syvinor.shake.internal.utils.SharedPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class ArchivedUserTest extends SdkTest {

    @Test
    public void anArchivedAppKeepsUsersFromTheServer() throws Exception {
        // The server answers 404 to the app's registration: the app is archived, and that is kept
        Application app = RuntimeEnvironment.getApplication();
        // A dynamic proxy answers every ShakeApi method with an empty 404 response, so any call
        // the repository makes gets the archived reply.
        ShakeApi archived = (ShakeApi) Proxy.newProxyInstance(ShakeApi.class.getClassLoader(), new Class<?>[]{ShakeApi.class},
                (proxy, method, args) -> Response.error(404, ResponseBody.create(null, "")));
        AuthRepositoryImpl auth = new AuthRepositoryImpl(ApiFactory.getAuthApi(), archived, new SharedPrefsAppRegistration(app), new ArchivedStorage(app));
        // runBlocking drives the suspend function registerApp from Java; false means the
        // registration did not succeed.
        assertFalse((Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> auth.registerApp(new AppRegister(), cont)));

        // The next start reads it, and the user calls reach neither the server nor the local store
        startShake();
        Shake.registerUser("alice");
        Shake.updateUserId("bob");
        Shake.updateUserMetadata(Map.of("plan", "pro"));
        Shake.setPushNotificationsToken("push-token");
        // Gives the asynchronous user calls time to run, so the checks below don't pass merely
        // because nothing has run yet.
        runFor(2000);
        assertNull(new ShakeDatabaseHelper(app, new DatabaseObservables()).getUser());
        assertEquals("", SharedPrefs.getString(app, "user_token"));
        assertEquals(0, backend.state().getAsJsonObject("users").size());
    }
}
