package app.auth.usecase

import android.annotation.SuppressLint
import app.repository.contract.ResetAction
import app.userinfo.consent.UserConsentRepository
import ul1.a

internal class RefreshIdfmUserUseCase(
    private val userRepository: UserConsentRepository,
) : ResetAction {

    // Failures are ignored on purpose: the refresh is best effort
    @SuppressLint("DiscouragedApi")
    override suspend fun  reset() {
        // Only the a call is wrapped; an exception thrown by getUserState itself still escapes
        // reset.
        userRepository.getUserState().runCatching {
            a(Unit)
        }
    }
}
