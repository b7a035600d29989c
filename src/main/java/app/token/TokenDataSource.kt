package app.token

import app.token.CachedUser
import app.token.TokenResponse
import com.calberio.core.utilities.result.Result
import core.option.Option
import org.mobilenativefoundation.store.store5.Store

/**
 * Data operations on tokens and the user session.
 */
interface TokenDataSource {
    /**
     * @return a [Store] of [Option] containing a [CachedUser].
     */
    val sessionFlow: Store<String, Option<CachedUser>>
    /**
     * Takes Unit as input, so it needs no key.
     */
    val authStates: Store<Unit, TokenResponse>
    suspend fun isLoggedIn(): Boolean
    suspend fun storeUserToken(userToken: CachedUser?)
    /**
     * Returns only success or failure. The token itself is not returned.
     */
    suspend fun getTokenByCode(code: String, codeVerifier: String?): Result<Unit>
}
