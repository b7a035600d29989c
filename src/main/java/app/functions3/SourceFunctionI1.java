/*
 * Fixes a RouteSource, so invoke passes it together with the argument, cast to RouteBase, to
 * RouteFunctions.routeWithSource and returns the result.
 */
package app.functions3;

import kotlin.jvm.functions.Function1;
import routes.RouteBase;
import routes.RouteSource;

public class SourceFunctionI1 implements Function1 {
    public final RouteSource source;

    public SourceFunctionI1(RouteSource source) {
        this.source = source;
    }

    @Override
    public Object invoke(Object p1) {
        return RouteFunctions.routeWithSource(source, (RouteBase) p1);
    }
}
