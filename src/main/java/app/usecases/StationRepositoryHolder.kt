/*
 * Wraps a single proximity repository in a plain holder object.
 */
package app.usecases

import app.proximity2.ProximityRepository

class StationRepositoryHolder(
    val repository: ProximityRepository
)
