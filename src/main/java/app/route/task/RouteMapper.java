/*
 * Adapts RouteConverter.convert to a Kotlin one-argument function, casting each argument to
 * RouteResult; an argument of another type throws ClassCastException.
 */
package app.route.task;

import model.RouteResult;
import kotlin.jvm.functions.Function1;

public class RouteMapper implements Function1 {
    public final RouteConverter owner;

    public RouteMapper(RouteConverter owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object value) {
        return RouteConverter.convert(this.owner, (RouteResult) value);
    }
}
