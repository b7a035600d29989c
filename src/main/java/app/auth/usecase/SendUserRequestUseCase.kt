/*
 * Forwards a user update request to the repository and returns its result unchanged.
 */
package app.auth.usecase

import app.api.model.IdfmUpdateUserRequest
import app.userinfo.consent.UserConsentRepository
import app.userinfo.consent.UserRequestUpdater
import com.calberio.core.utilities.result.Result

internal class SendUserRequestUseCase(
    private val userRepository: UserConsentRepository,
) : UserRequestUpdater {
    override suspend fun updateUser(request: IdfmUpdateUserRequest): Result<Unit> {
        // Success or failure comes entirely from the repository; nothing is retried or wrapped
        // here.
        return userRepository.updateUser(request)
    }
}
