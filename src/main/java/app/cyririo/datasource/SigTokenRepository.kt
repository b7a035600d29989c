/*
 * Stores the sig token through the DAO that the database provides, mapping between TokenResponse
 * and SigTokenEntity in both directions. The DAO is requested again on every call instead of being
 * kept in a field. A null emitted by the DAO flow stays null after mapping.
 */
package app.cyririo.datasource

import com.`is`.android.billetique.nfc.ugapdata.datasources.SigTokenDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.token.TokenResponse
import com.`is`.android.billetique.nfc.ugapdata.datasources.SigTokenEntity

class SigTokenRepository(
    private val database: SigTokenDatabase
) : AppKeyDao {

    override fun getTokens(): Flow<TokenResponse?> {
        return getDao().getTokens().map { it?.toDomain() }
    }

    override suspend fun insert(token: TokenResponse) {
        getDao().insert(token.toEntity())
    }

    override suspend fun clear() {
        getDao().clear()
    }

    private fun getDao() = database.sigTokenDao()
}

/** The table keeps one token: every insert uses this id, so the upsert replaces the previous row. */
private const val SIG_TOKEN_ID = "sig_token"

/**
 * The entity's databaseId is not copied into the domain object.
 */
private fun SigTokenEntity.toDomain() = TokenResponse(
    accessToken = accessToken,
    expiresAt = expiresAt,
    scope = scope,
    tokenType = tokenType,
)

/**
 * The id is always SIG_TOKEN_ID and never comes from the token.
 */
private fun TokenResponse.toEntity() = SigTokenEntity(
    databaseId = SIG_TOKEN_ID,
    accessToken = accessToken,
    expiresAt = expiresAt,
    scope = scope,
    tokenType = tokenType,
)
