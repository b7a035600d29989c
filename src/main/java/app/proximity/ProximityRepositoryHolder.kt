/*
 * Wraps a proximity repository that only this module can create or read.
 */
package app.proximity

import app.proximity2.ProximityRepository

class ProximityRepositoryHolder internal constructor(internal val repository: ProximityRepository)
