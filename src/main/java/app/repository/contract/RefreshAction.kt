/*
 * Contract for a suspending refresh whose outcome comes back as a Result.
 */
package app.repository.contract

import com.calberio.core.utilities.result.Result

interface RefreshAction {
    suspend fun refresh(): Result<Unit>
}
