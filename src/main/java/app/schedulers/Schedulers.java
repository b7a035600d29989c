/*
 * Creates the RxJava schedulers once, while this class is initialized, and hands them out through
 * static getters. Four fields are built by giving an RxJavaPlugins init hook a Supplier whose get
 * reads a holder class, so each concrete scheduler is constructed only when its hook calls get,
 * and an installed init handler may substitute another. The fifth field holds the trampoline
 * instance directly.
 */
package app.schedulers;

import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;
import io.reactivex.rxjava3.internal.schedulers.NewThreadScheduler;
import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;

import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class Schedulers {

    /**
     * Returns the ComputationScheduler held by CachedHolder, passed through
     * RxJavaPlugins.onComputationScheduler, which returns it unchanged unless a computation hook
     * is set.
     */
    public static Scheduler getCachedScheduler() {
        return RxJavaPlugins.onComputationScheduler(cachedScheduler);
    }
    public static Scheduler getIoScheduler() {
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }
    /**
     * Yields the SingleScheduler built in SingleHolder, reached via NewThreadSchedulerProvider,
     * through the single-scheduler hook.
     */
    public static Scheduler getPrimaryScheduler() {
        return RxJavaPlugins.onSingleScheduler(primaryScheduler);
    }
    /**
     * Returned as stored, without passing through RxJavaPlugins like the other three getters.
     */
    public static Scheduler getSingleScheduler() {
        return singleScheduler;
    }

    /**
     * get reads SingleHolder, so the first call initializes that class and builds its
     * SingleScheduler; later calls return the same instance.
     */
    public static final class NewThreadSchedulerProvider implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return SingleHolder.scheduler;
        }
    }
    public static final class CachedSchedulerProvider implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return CachedHolder.scheduler;
        }
    }
    public static final class IoSchedulerProvider implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return IoHolder.scheduler;
        }
    }
    public static final class ComputationSchedulerProvider implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return ComputationHolder.scheduler;
        }
    }
    /**
     * Initialized in this textual order when Schedulers loads; each init call requires a non-null
     * Scheduler from its supplier or handler and throws otherwise.
     */
    public static final Scheduler primaryScheduler = RxJavaPlugins.initSingleScheduler(new NewThreadSchedulerProvider());
    public static final Scheduler cachedScheduler = RxJavaPlugins.initComputationScheduler(new CachedSchedulerProvider());
    public static final Scheduler ioScheduler = RxJavaPlugins.initIoScheduler(new IoSchedulerProvider());
    public static final Scheduler singleScheduler = TrampolineScheduler.instance();
    /**
     * Builds the NewThreadScheduler from ComputationHolder through the new-thread init hook.
     */
    public static final Scheduler computationScheduler = RxJavaPlugins.initNewThreadScheduler(new ComputationSchedulerProvider());

    public static final class SingleHolder {
        public static final Scheduler scheduler = new SingleScheduler();
    }

    public static final class CachedHolder {
        public static final Scheduler scheduler = new ComputationScheduler();
    }

    public static final class IoHolder {
        public static final Scheduler scheduler = new IoScheduler();
    }

    public static final class ComputationHolder {
        public static final Scheduler scheduler = new NewThreadScheduler();
    }
}
