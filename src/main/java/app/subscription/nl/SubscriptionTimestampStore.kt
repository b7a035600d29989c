/*
 * Stores the time a subscription last completed in SharedPreferences and reports it as stale once
 * more than ten minutes have passed.
 */
package app.dortazo.nl

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.time.Duration.Companion.minutes

class SubscriptionTimestampStore(private val sharedPreferences: SharedPreferences) {

    fun isSubscriptionStale(): Boolean {
        val lastSubscription =
            sharedPreferences.getLong(SUBSCRIPTION_DONE_TIMESTAMP, 0)
        // With no stored timestamp, the default 0 makes the elapsed time huge, so it counts as
        // stale. Exactly ten minutes still counts as fresh.
        val isFresh = System.currentTimeMillis() - lastSubscription <= 10.minutes.inWholeMilliseconds
        return !isFresh
    }


    fun markSubscriptionDone() {
        sharedPreferences.edit {
            putLong(
                SUBSCRIPTION_DONE_TIMESTAMP,
                System.currentTimeMillis()
            )
        }
    }

    companion object {
        private const val SUBSCRIPTION_DONE_TIMESTAMP = "SUSBSCRIPTION_DONE_TIMESTAMP"
    }
}
