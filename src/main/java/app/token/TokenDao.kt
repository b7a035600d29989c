/*
 * Declares token storage operations: reads return Flows of TokenEntity for the app, legacy app and
 * user tokens, while one shared insert and per-kind deletes are suspend calls.
 */
package app.token

import com.calberio.repository.core.data.token.model.TokenEntity
import kotlinx.coroutines.flow.Flow

interface TokenDao {
    fun readAppToken(): Flow<TokenEntity>

    suspend fun insertToken(tokenEntity: TokenEntity)

    suspend fun deleteAppToken()

    suspend fun deleteUserToken()

    fun readLegacyAppToken(): Flow<TokenEntity>

    suspend fun deleteLegacyAppToken()

    fun readUserToken(): Flow<TokenEntity>
}
