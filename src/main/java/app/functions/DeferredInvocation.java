/*
 * Wraps a call to FeatureKey.create as a no-argument Kotlin function, so the call can be stored,
 * handed on and run later.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

import sg1.Dispatcher;

import app.types.delegate.DelegateContext;

import xf1.WriteUseCase;

/**
 * Defers a call to {@link FeatureKey#create} with the captured arguments.
 */
public class DeferredInvocation implements Function0 {
    public final FeatureKey owner;
    public final WriteUseCase config;
    public final Scope binding;
    public final DelegateContext context;
    public final Dispatcher executor;

    /**
     * Captures the five arguments as given; invoke passes them on in this same order, so each
     * invoke call runs create again with these same values.
     */
    public DeferredInvocation(FeatureKey owner, WriteUseCase config, Scope binding,
            DelegateContext context, Dispatcher executor) {
        this.owner = owner;
        this.config = config;
        this.binding = binding;
        this.context = context;
        this.executor = executor;
    }

    @Override
    public Object invoke() {
        return FeatureKey.create(this.owner, this.config, this.binding, this.context, this.executor);
    }
}
