/*
 * Passes the user's two e-mail preference flags to the repository and returns its result
 * unchanged.
 */
package app.auth.usecase

import app.userinfo.consent.EmailPreferencesUpdater
import app.userinfo.consent.UserConsentRepository
import com.calberio.core.utilities.result.Result

/**
 * Use case to update the e-mail notification preferences of the user.
 */
internal class UpdateNotificationPreferencesUseCase(
    private val userRepository: UserConsentRepository,
) : EmailPreferencesUpdater {
    /**
     * Callers must supply both flags on every call, even when only one changes.
     */
    override suspend fun updateEmailPreferences(
        infoTrafficEmail: Boolean,
        elevatorEmail: Boolean,
    ): Result<Unit> {
        // Both arguments are Booleans, so swapping their order would still compile.
        return userRepository.updateEmailPreferences(infoTrafficEmail, elevatorEmail)
    }
}
