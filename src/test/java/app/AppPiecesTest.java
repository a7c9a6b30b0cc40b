/*
 * Tests two small app helpers. The scheduler accessors must run work on RxJava's io and new-thread
 * pools and return whatever scheduler RxJavaPlugins swaps in. The lifecycle helper must return the
 * Lifecycle held by a plugin binding's hidden lifecycle reference.
 */
package app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;

import app.lifecycle.LifecycleHelper;
import app.schedulers.Schedulers;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;

public class AppPiecesTest {

    @Test
    public void schedulersRunWorkOnTheirThreadsAndPassThroughThePluginHook() {
        assertTrue(threadOf(Schedulers.getIoScheduler()).startsWith("RxCachedThreadScheduler"));
        assertTrue(threadOf(Schedulers.getNewThreadScheduler()).startsWith("RxNewThreadScheduler"));

        Scheduler replacement = io.reactivex.schedulers.Schedulers.trampoline();
        // The hook is global RxJavaPlugins state, so the finally block resets it; otherwise it
        // would leak into other tests in the same JVM.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> replacement);
        try {
            assertSame(replacement, Schedulers.getIoScheduler());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void lifecycleHelperHandsOnTheLifecycleOfThePluginBinding() {
        Lifecycle lifecycle = LifecycleRegistry.createUnsafe(() -> null);
        HiddenLifecycleReference reference = new HiddenLifecycleReference(lifecycle);

        assertSame(lifecycle, LifecycleHelper.getActivityLifecycle(() -> reference));
    }

    private static String threadOf(Scheduler scheduler) {
        // blockingGet waits until the scheduler has run the callable, so the name returned is the
        // worker thread's, not the test thread's.
        return Single.fromCallable(() -> Thread.currentThread().getName()).subscribeOn(scheduler).blockingGet();
    }
}
