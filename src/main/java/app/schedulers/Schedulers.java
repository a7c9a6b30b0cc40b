/*
 * Holds the RxJava schedulers used here, each created through an RxJavaPlugins init hook from a
 * Callable supplier. Each supplier reads the static field of a nested holder class, so a scheduler
 * is built when its holder is first loaded, which is normally while Schedulers itself initializes.
 * The I/O and new-thread getters also pass the stored instance through the matching RxJavaPlugins
 * on-hook on every call, so an installed handler can return another scheduler.
 */
package app.schedulers;

import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Static factory methods for returning standard {@code Scheduler}
 * instances.
 */
public final class Schedulers {
    /**
     * Each init hook receives the supplier rather than a scheduler, so an init handler can choose
     * a scheduler without the default one ever being created.
     */
    final static Scheduler singleThreadScheduler = RxJavaPlugins.initSingleScheduler(new SingleThreadSupplier());

    final static Scheduler ioScheduler =
            RxJavaPlugins.initIoScheduler(new IoSupplier());

    final static Scheduler newThreadScheduler =
            RxJavaPlugins.initNewThreadScheduler(new NewThreadSupplier());

    /**
     * The trampoline scheduler is a shared singleton and goes through no init hook.
     */
    final static Scheduler trampolineScheduler = TrampolineScheduler.instance();

    /**
     * The single, trampoline and computation fields are package-private and have no getter in this
     * class.
     */
    final static Scheduler computationScheduler =
            RxJavaPlugins.initComputationScheduler(new ComputationSupplier());

    /**
     * Returns the I/O scheduler as passed through the plugin hook.
     *
     * @return the {@code Scheduler} instance
     */
    public static Scheduler getIoScheduler() {
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }

    /**
     * Returns the new-thread scheduler as passed through the plugin hook.
     *
     * @return the {@code Scheduler} instance
     */
    public static Scheduler getNewThreadScheduler() {
        return RxJavaPlugins.onNewThreadScheduler(newThreadScheduler);
    }

    static final class IoSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return IoHolder.scheduler;
        }
    }

    static final class NewThreadSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return NewThreadHolder.scheduler;
        }
    }

    static final class ComputationSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return ComputationHolder.scheduler;
        }
    }

    static final class SingleThreadSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return SingleThreadHolder.scheduler;
        }
    }

    /**
     * Initialization-on-demand holder: the JVM runs this static initializer once, on first access
     * to scheduler, under class-loading locking.
     */
    static final class IoHolder {
        static final Scheduler scheduler =
                new IoScheduler();
    }

    static final class NewThreadHolder {
        static final Scheduler scheduler =
                new NewThreadScheduler();
    }

    static final class ComputationHolder {
        static final Scheduler scheduler =
                new ComputationScheduler();
    }

    static final class SingleThreadHolder {
        static final Scheduler scheduler =
                new SingleScheduler();
    }
}
