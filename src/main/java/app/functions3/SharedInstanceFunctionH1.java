/*
 * A stateless function shared through INSTANCE, whose invoke casts the argument to RouteBase and
 * returns RouteFunctions.routeH1 of it.
 */
package app.functions3;

import kotlin.jvm.functions.Function1;
import routes.RouteBase;

public class SharedInstanceFunctionH1 implements Function1 {
    public static final SharedInstanceFunctionH1 INSTANCE = new SharedInstanceFunctionH1();

    @Override
    public Object invoke(Object p1) {
        return RouteFunctions.routeH1((RouteBase) p1);
    }
}
