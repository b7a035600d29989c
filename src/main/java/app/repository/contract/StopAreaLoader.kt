/*
 * Deprecated contract for the suspending load of a possibly null stop area, wrapped in a Result.
 */
package app.repository.contract

import app.user.model.AuthenticatedUser
import com.calberio.core.utilities.result.Result

@Deprecated("")
interface StopAreaLoader {
    suspend fun load(): Result<AuthenticatedUser.StopAreaModel?>
}
