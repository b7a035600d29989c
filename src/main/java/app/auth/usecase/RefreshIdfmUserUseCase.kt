package app.auth.usecase

import android.annotation.SuppressLint
import app.repository.contract.ResetAction
import app.userinfo.consent.UserConsentRepository
import org.mobilenativefoundation.store.store5.impl.extensions.fresh

internal class RefreshIdfmUserUseCase(
    private val userRepository: UserConsentRepository,
) : ResetAction {

    // Failures are ignored on purpose: the refresh is best effort
    @SuppressLint("DiscouragedApi")
    override suspend fun  reset() {
        // Only the fresh call is wrapped; an exception thrown while reading userState still escapes
        // reset.
        userRepository.userState.runCatching {
            fresh(Unit)
        }
    }
}
