package app.di30

import android.content.SharedPreferences
import app.subscription.nl.SubscriptionTimestampStore
import cl1.a_2
import gf1.p_2

/**
 * Wraps whatever SharedPreferences the scope returns for SharedPreferences::class; no preferences
 * file is chosen here.
 */
class PreferencesStorageDefinition :
    p_2<a_2, yk1.a_2, SubscriptionTimestampStore> {
    override fun invoke(
        scope: a_2,
        parameters: yk1.a_2,
    ): SubscriptionTimestampStore {
        return SubscriptionTimestampStore(
            preferences = scope.b(SharedPreferences::class, null, null),
        )
    }
}
