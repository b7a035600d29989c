/*
 * Updates the user's traffic-info and elevator email opt-ins, returning a Result.
 */
package app.userinfo.consent

import com.calberio.core.utilities.result.Result

internal interface EmailPreferencesUpdater {
    suspend fun updateEmailPreferences(
        infoTrafficEmail: Boolean,
        elevatorEmail: Boolean,
    ): Result<Unit>
}
