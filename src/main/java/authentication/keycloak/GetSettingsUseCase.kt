/*
 * Reads the account settings from the auth cache manager and passes its Result on unchanged.
 * Callers run it by calling the use case itself.
 */
package authentication.keycloak

import android.content.Context
import app.configuration.AuthCacheManager
import auth.config.AccountSettings
import com.calberio.core.utilities.result.Result

/**
 * The signed-in user's account pages (profile and password).
 */
class GetSettingsUseCase(
    private val cacheManager: AuthCacheManager,
    context: Context,
) {
    suspend operator fun invoke(): Result<AccountSettings> = cacheManager.getSettings()
}
