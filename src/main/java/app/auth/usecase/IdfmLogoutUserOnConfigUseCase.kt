/*
 * Asks the user repository to refresh the user and reports success once that call returns.
 */
package app.auth.usecase

import app.repository.contract.SyncAction
import app.userinfo.consent.UserConsentRepository
import com.calberio.core.utilities.result.Result

internal class IdfmLogoutUserOnConfigUseCase(
    private val userRepository: UserConsentRepository,
) : SyncAction {
    /**
     * An exception from refreshUser escapes uncaught.
     */
    override suspend fun sync(): Result.Success<Unit> {
        userRepository.refreshUser()
        return Result.Success(Unit)
    }
}
