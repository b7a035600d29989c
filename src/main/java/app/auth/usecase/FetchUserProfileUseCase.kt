package app.auth.usecase

import app.userinfo.consent.UserConsentRepository
import app.userinfo.consent.UserInfoProvider
import app.userinfo2.IdfmUser
import com.calberio.core.utilities.result.Result
import ul1.a

/**
 * Use case to fetch the current user's data
 */
internal class FetchUserProfileUseCase(
    private val userRepository: UserConsentRepository,
) : UserInfoProvider {
    override suspend fun getUserInfo(): Result<IdfmUser> {
        // Failures inside runCatching reach fromNullable as null, so the caller never sees their
        // exception; getUserState errors still propagate.
        return when (val result  = userRepository.getUserState().runCatching {
            a(Unit)
        }) {
            else -> Result.factory.fromNullable(result.getOrNull())
        }
    }

}
