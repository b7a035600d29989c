/*
 * Clears local user state by resetting the favorites edit state first and then the repository's
 * user data, reporting success once both return.
 */
package app.auth.usecase

import app.favorites.repository.FavoritePreferencesStore
import app.repository.contract.RefreshAction
import app.userinfo.consent.UserConsentRepository
import com.calberio.core.utilities.result.Result

internal class IdfmClearUserDataOnConfigUseCase(
    private val userRepository: UserConsentRepository,
    private val favoriteRepository: FavoritePreferencesStore,
) : RefreshAction {

    /**
     * An exception from either call propagates; the return type allows only success.
     */
    override suspend fun refresh(): Result.Success<Unit> {
        favoriteRepository.resetEditState()
        userRepository.resetUserData()
        return Result.Success(Unit)
    }
}
