/*
 * Sends an update request for the user and returns its Result.
 */
package app.userinfo.consent

import app.api.model.IdfmUpdateUserRequest
import com.calberio.core.utilities.result.Result

interface UserRequestUpdater {
    suspend fun updateUser(request: IdfmUpdateUserRequest): Result<Unit>
}
