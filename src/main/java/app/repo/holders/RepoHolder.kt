/*
 * Holds one JourneyPlanner and exposes it as the read-only repo property.
 */
package app.repo.holders

import app.trip.planning.JourneyPlanner

class RepoHolder(
        val repo: JourneyPlanner
)
