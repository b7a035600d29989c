/*
 * Captures a route calculator and options so RouteRequests.requestRoute can run later as a Kotlin
 * no-argument function; every invoke issues the request again.
 */
package app.route.task;

import routing.RouteOptions;
import kotlin.jvm.functions.Function0;

public class RouteSupplier implements Function0 {
    public final RouteCalculator route;
    public final RouteOptions options;

    public RouteSupplier(RouteCalculator route, RouteOptions options) {
        this.route = route;
        this.options = options;
    }

    @Override
    public Object invoke() {
        return RouteRequests.requestRoute(this.route, this.options);
    }
}
