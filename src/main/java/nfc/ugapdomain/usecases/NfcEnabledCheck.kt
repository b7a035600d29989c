/*
 * Flag check that is true once the ticketing preferences record onboarding for the application
 * context.
 */
package nfc.ugapdomain.usecases

import android.content.Context
import app.beta.check.FlagCheck
import app.ticketing.intervals.TicketingPrefs

class NfcEnabledCheck(private val applicationContext: Context) : FlagCheck {

    override operator fun invoke(): Boolean {
        return TicketingPrefs.hasOnboarded(applicationContext)
    }
}
