package app.schedulers;

import ee1.b_2;
import ee1.d_2;
import ee1.e_2;
import ee1.m_2;
import ee1.n_2;

import le1.a_2;

import od1.v_2;

import rd1.q_2;

public final class Schedulers {

    public static v_2 getCachedScheduler() {
        return a_2.r(cachedScheduler);
    }
    public static v_2 getIoScheduler() {
        return a_2.t(ioScheduler);
    }
    public static v_2 getPrimaryScheduler() {
        return a_2.v(primaryScheduler);
    }
    /**
     * Returned as stored, without passing through a_2 like the other three getters.
     */
    public static v_2 getSingleScheduler() {
        return singleScheduler;
    }

    public static final class NewThreadSchedulerProvider implements q_2<v_2> {
        @Override
        public v_2 get() {
            return SingleHolder.scheduler;
        }
    }
    public static final class CachedSchedulerProvider implements q_2<v_2> {
        @Override
        public v_2 get() {
            return CachedHolder.scheduler;
        }
    }
    public static final class IoSchedulerProvider implements q_2<v_2> {
        @Override
        public v_2 get() {
            return IoHolder.scheduler;
        }
    }
    public static final class ComputationSchedulerProvider implements q_2<v_2> {
        @Override
        public v_2 get() {
            return ComputationHolder.scheduler;
        }
    }
    /**
     * Each provider reads its holder class only inside get(), so no scheduler instance is built
     * while Schedulers itself is initialised.
     */
    public static final v_2 primaryScheduler = a_2.h(new NewThreadSchedulerProvider());
    public static final v_2 cachedScheduler = a_2.e(new CachedSchedulerProvider());
    public static final v_2 ioScheduler = a_2.f(new IoSchedulerProvider());
    public static final v_2 singleScheduler = n_2.h();
    public static final v_2 computationScheduler = a_2.g(new ComputationSchedulerProvider());

    /**
     * A holder class is initialised on first access, so its scheduler is created once, the first
     * time a provider's get() reaches it.
     */
    public static final class SingleHolder {
        public static final v_2 scheduler = new m_2();
    }

    public static final class CachedHolder {
        public static final v_2 scheduler = new b_2();
    }

    public static final class IoHolder {
        public static final v_2 scheduler = new d_2();
    }

    public static final class ComputationHolder {
        public static final v_2 scheduler = new e_2();
    }
}
