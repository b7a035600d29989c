/*
 * Holds one JourneyPlanner, exposed read-only through the repo property.
 */
package app.transit5

import app.trip.planning.JourneyPlanner

class TransitToggleHolder(val repo: JourneyPlanner)
