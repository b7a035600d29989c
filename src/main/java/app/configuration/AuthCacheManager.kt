package app.configuration

import auth.config.AccountSettings
import auth.config.OAuthConfig
import com.calberio.core.utilities.result.Result

/**
 * The sign-in configuration the login and account screens start from.
 */
interface AuthCacheManager {
    /**
     * The authorization request to open, with a new PKCE verifier and challenge on each call.
     */
    suspend fun getOAuthConfig(): Result<OAuthConfig>

    /**
     * The account page URLs; the last ones read are kept, and serve while the server can't be
     * reached.
     */
    suspend fun getSettings(): Result<AccountSettings>
}
