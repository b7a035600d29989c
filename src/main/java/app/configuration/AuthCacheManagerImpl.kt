/*
 * Builds the sign-in configuration from ConfigurationRepository's answers and stores the account
 * and password page URLs in SharedPreferences, so a later failed settings call falls back on them.
 * The authorization request is read again from the server on each call.
 */
package app.configuration

import android.content.SharedPreferences
import androidx.core.content.edit
import auth.config.AccountSettings
import auth.config.OAuthConfig
import authconfig.toAuthorizationRequest
import authconfig.toSettingsModel
import com.calberio.core.utilities.result.Result

class AuthCacheManagerImpl(
    private val configurationRepository: ConfigurationRepository,
    private val preferences: SharedPreferences,
) : AuthCacheManager {

    /**
     * A conversion that throws becomes an error result, and a failed call's error passes through
     * unchanged.
     */
    override suspend fun getOAuthConfig(): Result<OAuthConfig> =
        when (val configuration = configurationRepository.getConfiguration()) {
            is Result.Success -> runCatching { configuration.data.toAuthorizationRequest() }
                .fold({ Result.Success(it) }, { Result.Error(it) })
            is Result.Error -> configuration
        }

    override suspend fun getSettings(): Result<AccountSettings> {
        val settings = when (val response = configurationRepository.getSettings()) {
            // A response without the account page is an error, like a failed call.
            is Result.Success -> runCatching { response.data.toSettingsModel() }
                .fold({ Result.Success(it) }, { Result.Error(it) })
            is Result.Error -> response
        }
        // Only a successful read overwrites the stored URLs.
        if (settings is Result.Success) {
            preferences.edit {
                putString(KEY_ACCOUNT_URL, settings.data.accountUrl)
                putString(KEY_PASSWORD_URL, settings.data.passwordUrl)
            }
            return settings
        }
        // After a failure, if no account URL is stored, the original error is returned; otherwise
        // the last stored URLs are returned as a success.
        val cachedAccountUrl = preferences.getString(KEY_ACCOUNT_URL, null) ?: return settings
        return Result.Success(AccountSettings(cachedAccountUrl, preferences.getString(KEY_PASSWORD_URL, null)))
    }

    private companion object {
        const val KEY_ACCOUNT_URL = "auth_settings_account_url"
        const val KEY_PASSWORD_URL = "auth_settings_password_url"
    }
}
