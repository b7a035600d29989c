/*
 * Wraps a single JourneyPlanner, exposed as repository, for passing as one dependency.
 */
package app.state

import app.trip.planning.JourneyPlanner

class RepositoryHolder(
    val repository: JourneyPlanner,
)
