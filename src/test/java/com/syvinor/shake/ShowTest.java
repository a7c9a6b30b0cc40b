/*
 * Tests which screen Shake.show opens for each ShakeScreen, and when the open listener fires. Each
 * call is checked by building the next started activity and reading the class name of the fragment
 * in its content. A chat request falls back to Home until a user is registered. With user feedback
 * disabled, show must start nothing.
 */
package com.syvinor.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.syvinor.shake.internal.ServiceLocator;
import com.syvinor.shake.internal.domain.models.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

public class ShowTest extends SdkTest {

    @Test
    public void showOpensNewTicketHomeAndChatUntilFeedbackIsOff() throws InterruptedException {
        startShake();
        // One-element arrays let the listener lambda update counters that the test reads
        // afterwards.
        int[] opened = {0};
        boolean[] offMain = {false};
        Shake.getReportConfiguration().setShakeOpenListener(() -> {
            opened[0]++;
            // Using |= keeps the flag set if any call, not just the last one, ran off the main
            // thread.
            offMain[0] |= Looper.myLooper() != Looper.getMainLooper();
        });

        Shake.show();
        assertEquals("NewTicketFragment", shownScreen());
        Shake.show(ShakeScreen.HOME);
        assertEquals("HomeFragment", shownScreen());
        // Chat needs a registered user: Home instead (a ticket's chat too), opened on the main thread
        Shake.show(ShakeScreen.CHAT);
        assertEquals("HomeFragment", shownScreen());
        ServiceLocator.getShakeReportOpener().openChatScreen("ticket-1");
        assertEquals("HomeFragment", shownScreen());
        assertFalse(offMain[0]);

        Shake.registerUser("user-1");
        assertTrue(waitFor(ShowTest::userRegistered));
        Shake.show(ShakeScreen.CHAT);
        assertEquals("NewChatFragment", shownScreen());

        Shake.setUserFeedbackEnabled(false);
        Shake.show();
        Shake.show(ShakeScreen.HOME);
        // Waits and runs the looper, so any start that had been posted would show before the check
        // that none happened.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Five calls opened a screen (show, Home, two chat requests that fell back, registered
        // chat); the two calls made with feedback off did not notify the listener.
        assertEquals(5, opened[0]);
    }

    /**
     * Reads the first value of the user flow, blocking; a user counts as registered only with a
     * non-empty id.
     */
    private static boolean userRegistered() {
        try {
            User user = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> FlowKt.first(ServiceLocator.getObserveUserUseCase().execute(null), continuation));
            return user != null && !user.getUserId().isEmpty();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String shownScreen() {
        FragmentActivity activity = openStartedActivity();
        // The shown screen is the simple class name of the fragment placed in the activity's
        // content view.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getClass().getSimpleName();
    }
}
