/*
 * Sorts a person into one of three LineDirection age bands from a birth date, measured at a
 * reference date. The invoke operator chooses the birth date on the computation dispatcher and
 * passes it to calculateAgeStatus. The result is null when no birth date is found.
 */
package nl.dortazo

import app.core.result.CoroutinesDispatcherProvider
import app.userinfo.consent.UserFlowSource
import app.util.isOlderThanYears
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class CheckUserAgeUseCase(
    private val getIdfmUser: UserFlowSource,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {

    suspend operator fun invoke(
        birthDateOverride: Date?,
        ageCalculationDate: Date? // should be the start date of the contract
    ): LineDirection? {
        return withContext(dispatcherProvider.computation) {
            // The override wins. Otherwise only the first emission of the user flow is read, and a
            // null user or a null birthDate ends the call with null.
            val birthDate = birthDateOverride ?: getIdfmUser().first()?.birthDate
            birthDate?.let { calculateAgeStatus(it, ageCalculationDate) }
        }
    }

    private fun calculateAgeStatus(birthDate: Date?, ageCalculationDate: Date?): LineDirection? {
        return when {
            birthDate == null -> null
            // Thresholds are checked from 18 down to 15, so the first that passes wins. A missing
            // reference date means the current time.
            birthDate.isOlderThanYears(18, ageCalculationDate ?: Date()) -> LineDirection.ADULT_AGE
            birthDate.isOlderThanYears(15, ageCalculationDate ?: Date()) -> LineDirection.MINOR_OVER_15
            else -> LineDirection.MINOR_UNDER_15
        }
    }
}
