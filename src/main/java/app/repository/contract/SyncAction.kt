/*
 * Contract for a suspending sync whose outcome comes back as a Result.
 */
package app.repository.contract

import com.calberio.core.utilities.result.Result

interface SyncAction {
    suspend fun sync(): Result<Unit>
}
