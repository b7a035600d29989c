/*
 * Contract for a suspending save whose outcome comes back as a Result.
 */
package app.repository.contract

import com.calberio.core.utilities.result.Result

interface SaveAction {
    suspend fun save(): Result<Unit>
}
