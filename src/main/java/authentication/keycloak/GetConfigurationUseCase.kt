package authentication.keycloak

import android.content.Context
import app.configuration.AuthCacheManager
import auth.config.OAuthConfig
import com.calberio.core.utilities.result.Result

/**
 * The authorization request the Keycloak login page opens with.
 */
class GetConfigurationUseCase(
    private val cacheManager: AuthCacheManager,
    context: Context,
) {
    suspend fun getConfiguration(): Result<OAuthConfig> = cacheManager.getOAuthConfig()
}
