package authentication.keycloak

import app.token.TokenDataSource
import com.calberio.core.utilities.result.Result

/**
 * Exchanges the code the login page redirected with for the user's tokens, which the token store
 * keeps; a refused code leaves the user signed out.
 */
class PostAuthCodeUseCase(private val tokenDataSource: TokenDataSource) {
    suspend fun postAuthCode(code: String, codeVerifier: String?): Result<Unit> =
        tokenDataSource.getTokenByCode(code, codeVerifier)
}
