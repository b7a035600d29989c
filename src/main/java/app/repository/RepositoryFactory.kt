/*
 * Builds an elevator info source backed by the given repository; each call creates a new instance.
 */
package app.repository

import app.accessibility2.ElevatorInfoSource
import app.accessibility3.ElevatorInfoSourceImpl
import app.accessibility4.SeldeRenRepository

class RepositoryFactory {
    fun create(repository: SeldeRenRepository): ElevatorInfoSource {
        return ElevatorInfoSourceImpl(repository)
    }
}
