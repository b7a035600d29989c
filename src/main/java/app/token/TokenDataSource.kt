package app.token

import app.flow.Flow2
import app.token.CachedUser
import app.token.TokenResponse
import com.calberio.core.utilities.result.Result
import core.option.Option

/**
 * Data operations on tokens and the user session.
 */
interface TokenDataSource {
    /**
     * @return a [Flow2] of [Option] containing a [CachedUser].
     */
    val sessionFlow: Flow2<String, Option<CachedUser>>
    /**
     * Takes Unit as input, so it needs no key.
     */
    val authStates: Flow2<Unit, TokenResponse>
    suspend fun isLoggedIn(): Boolean
    suspend fun storeUserToken(userToken: CachedUser)
    /**
     * Returns only success or failure. The token itself is not returned.
     */
    suspend fun getTokenByCode(code: String, codeVerifier: String): Result<Unit>
}
