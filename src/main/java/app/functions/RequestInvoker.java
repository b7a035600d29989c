/*
 * Adapts ConnectionState.handle to a one-argument Kotlin function: four fixed arguments are
 * captured at construction, and the argument of each call becomes the final Message parameter.
 */
package app.functions;

import kotlin.jvm.functions.Function1;

import app.types.delegate.DelegateSink;

import uh1.Message;

import xf1.RouteSearchBase;

public class RequestInvoker implements Function1 {
    public final RouteSearchBase source;
    public final ConnectionState handler;
    public final DelegateSink sink;
    public final Scope scope;

    public RequestInvoker(RouteSearchBase source, ConnectionState handler, DelegateSink sink, Scope scope) {
        this.source = source;
        this.handler = handler;
        this.sink = sink;
        this.scope = scope;
    }

    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException if the argument is not a Message.
        return ConnectionState.handle(this.source, this.handler, this.sink, this.scope, (Message)obj);
    }
}
