/*
 * Binds a Source and three numbers at construction. On each three-argument call it forwards them,
 * followed by the call's arguments cast to Integer, Integer and Function1, to
 * BoundCalls.Dispatcher.dispatch, and returns that result.
 */
package app.functions2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import source.Source;

/**
 * Three-argument function that forwards its bound values and its arguments
 * to {@link BoundCalls.Dispatcher#dispatch}.
 */
public final class BoundInvoker implements Function3 {
    public final Source source;
    public final long startTime;
    public final int startIndex;
    public final int endIndex;

    public BoundInvoker(Source source, long startTime, int startIndex, int endIndex) {
        this.source = source;
        this.startTime = startTime;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * An argument of the wrong type throws ClassCastException at its cast, before dispatch runs.
     */
    @Override
    public final Object invoke(Object index, Object output, Object selector) {
        return BoundCalls.Dispatcher.dispatch(this.source, this.startTime, this.startIndex, this.endIndex, (Integer) index, (Integer) output, (Function1) selector);
    }
}
