/*
 * Holds a Context, a SecurityManager and the keys for authentication values: a PIN code, a realm,
 * a biometrics flag, two tokens and a migration flag.
 */
package app.preferences3

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.security.SecurityManager

class DefaultAuthPreferences(
    private val context: Context,
    private val security: SecurityManager
) : AuthPreferences {

    companion object {
        private val pinCodeKey = stringPreferencesKey("pin_code")
        private val realmKey = stringPreferencesKey("realm")
        private val biometricsKey = booleanPreferencesKey("biometrics")
        private val accessTokenKey = stringPreferencesKey("accessToken")
        private val refreshTokenKey = stringPreferencesKey("refreshToken")
        /**
         * DataStore matches by this string, not the Kotlin name, so changing it loses the stored
         * value.
         */
        private val performedMigrationKey =
            booleanPreferencesKey("performed_migration_to_android_keystore")
    }

}
