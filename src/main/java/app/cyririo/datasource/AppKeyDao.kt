package app.cyririo.datasource

import app.token.TokenResponse
import kotlinx.coroutines.flow.Flow

/**
 * Local store of the SIG app token, read and written by the SIG token repository's Store.
 */
interface AppKeyDao {

    fun getTokens(): Flow<TokenResponse?>

    suspend fun insert(token: TokenResponse)

    suspend fun clear()
}
