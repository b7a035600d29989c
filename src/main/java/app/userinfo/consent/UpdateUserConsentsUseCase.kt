/*
 * Sends each consent in a list to the repository one at a time, labelling it with the localized
 * description string for its consent type.
 */
package app.userinfo.consent

import android.content.Context
import app.userinfo2.UserConsent
import app.userinfo2.toDescriptionResId
import com.calberio.core.utilities.result.Result

class UpdateUserConsentsUseCase(
    private val repository: UserConsentRepository,
    context: Context,
) {
    /**
     * Only this lookup function keeps the Context; each label is resolved from the consent type's
     * description resource id.
     */
    private val getString: (Int) -> String = { context.getString(it) }

    // Stops at the first consent update that fails and returns its error
    suspend operator fun invoke(consents: List<UserConsent>): Result<Unit> {
        consents.forEach { consent ->
            val result = repository.updateConsent(
                consentType = consent.type,
                isApproved = consent.isApproved,
                label = getString(consent.type.toDescriptionResId())
            )
            if (result is Result.Error) return result
        }
        // An empty list makes no repository calls and returns success.
        return Result.success(Unit)
    }
}
