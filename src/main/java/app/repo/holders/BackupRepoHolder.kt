/*
 * Wraps one JourneyPlanner instance and exposes it read-only as repo.
 */
package app.repo.holders

import app.trip.planning.JourneyPlanner

class BackupRepoHolder(
        val repo: JourneyPlanner
)
