/*
 * Names a route search type that adds nothing to RouteSearchBase.
 */
package app.trip.planner;

import routing.RouteSearchBase;

public interface RouteSearch extends RouteSearchBase {


}
