package app.auth.usecase

import app.userinfo.consent.UserConsentRepository
import app.userinfo.consent.UserInfoProvider
import app.userinfo2.IdfmUser
import com.calberio.core.utilities.result.Result
import org.mobilenativefoundation.store.store5.impl.extensions.fresh

/**
 * Use case to fetch the current user's data
 */
internal class FetchUserProfileUseCase(
    private val userRepository: UserConsentRepository,
) : UserInfoProvider {
    override suspend fun getUserInfo(): Result<IdfmUser> {
        // Failures inside runCatching reach fromNullable as null, so the caller never sees their
        // exception; reading userState still propagates its errors.
        return when (val result  = userRepository.userState.runCatching {
            fresh(Unit)
        }) {
            else -> Result.factory.fromNullable(result.getOrNull())
        }
    }

}
