/*
 * Picks a UserStatus by precedence: a non-null sigReference gives SIG_LINKED before the repository
 * is even asked.
 */
package app.personalspace.domain

import app.userinfo.consent.UserConsentRepository
import app.userinfo2.IdfmUser
import com.calberio.core.utilities.result.getOrNull
import personalinfo.UserStatus

class IsUserProfileEditableUseCase(
    private val repository: UserConsentRepository,
) {

    suspend operator fun invoke(idfmUser: IdfmUser): UserStatus {
        return when {
            idfmUser.sigReference != null -> {
                UserStatus.SIG_LINKED
            }

            // Only an explicit false matches here; a true or null answer falls through to
            // NOT_LINKED.
            repository.isUserProfileEditable().getOrNull() == false -> {
                UserStatus.NL_LINKED
            }

            else -> {
                UserStatus.NOT_LINKED
            }
        }
    }
}
