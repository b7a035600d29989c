/*
 * Decides whether the user still has to complete their profile: never when isMM12Web is set, and
 * always when civility, either name or the birth date is missing.
 */
package app.userinfo.consent

import app.userinfo2.User
import app.util.isOlderThanYears

class HasMissingInfosUseCase(
    private val updateLess15YoConsents: UpdateLess15YoConsentsUseCase,
    private val isMM12Web: Boolean,
) {
    suspend operator fun invoke(user: User): Boolean {
        if (isMM12Web) return false
        if (
            user.civility == null ||
            user.firstName.isBlank() ||
            user.lastName.isBlank() ||
            user.birthDate == null
        ) {
            return true
        }
        // With no consents stored, users over 15 must fill them in, while younger users get
        // default consents written and the check returns false.
        if (user.consents.isEmpty()) {
            val isOlderThan15 = user.birthDate.isOlderThanYears(15)
            if (isOlderThan15) return true else updateLess15YoConsents()
        }
        return false
    }
}
