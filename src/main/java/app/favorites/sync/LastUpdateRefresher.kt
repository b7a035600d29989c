/*
 * Clear action that resets every last-update record in the repository when it runs.
 */
package app.favorites.sync

import app.lastupdate2.LastUpdateRepository
import app.repository.contract.ClearAction

class LastUpdateRefresher(private val lastUpdateRepository: LastUpdateRepository) : ClearAction {
    override suspend fun clear() {
        lastUpdateRepository.resetAll()
    }
}
