/*
 * Loads the current user, with any failure reported as a Result error.
 */
package app.userinfo.consent

import app.userinfo2.User
import com.calberio.core.utilities.result.Result

interface UserInfoProvider {
    suspend fun getUserInfo(): Result<User>
}
