/*
 * A stateless function shared through INSTANCE, whose invoke casts the argument to RouteBase and
 * returns RouteFunctions.routeJ1 of it.
 */
package app.functions3;

import kotlin.jvm.functions.Function1;
import routes.RouteBase;

public class SharedInstanceFunctionJ1 implements Function1 {
    public static final SharedInstanceFunctionJ1 INSTANCE = new SharedInstanceFunctionJ1();

    @Override
    public Object invoke(Object p1) {
        return RouteFunctions.routeJ1((RouteBase) p1);
    }
}
