/*
 * Builds a SubscriptionTimestampStore around the SharedPreferences instance the Koin scope
 * resolves without a qualifier, so the store is given whichever unqualified SharedPreferences
 * binding the scope holds.
 */
package app.di30

import android.content.SharedPreferences
import app.dortazo.nl.SubscriptionTimestampStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PreferencesStorageDefinition :
    Function2<Scope, ParametersHolder, SubscriptionTimestampStore> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SubscriptionTimestampStore {
        return SubscriptionTimestampStore(
            sharedPreferences = scope.get(SharedPreferences::class, null, null),
        )
    }
}
