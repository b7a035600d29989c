package app.route.task;

import gf1.a_2;
import routing.RouteOptions;

/**
 * Deferred route request: stores the calculator and options and calls RouteRequests only when
 * invoke runs.
 */
public class RouteSupplier implements a_2 {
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
