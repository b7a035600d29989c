/*
 * Declares planning a route from origin through via points to destination under one keyed
 * preference, returning a RoutePlanner.
 */
package app.trip.planner;

import java.util.List;

import app.types.delegate.Location2;
import routing.RouteBase;
import routing.RouteParameters;
import tuple.Pair2;

public interface RoutePlanner extends RouteBase {
    RoutePlanner planRoute(final Location2 from, final List<Location2> via, final Location2 to, final Pair2<RouteParameters.RouteParameterKey<?>, ?> preference);
}
