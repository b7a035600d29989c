/*
 * Stores and reads the app, legacy app and user tokens through the database's DAO, converting
 * between stored entities and token types. Each observe method wraps the matching DAO Flow in a
 * small Flow class. That class's collector maps every emitted entity and forwards null unchanged.
 * Saves insert a converted entity, and saving a null user token deletes the user row instead.
 */
package app.token

import logging.Logger2
import app.token.CachedUser
import app.tokenmap.appKeyToEntity
import app.tokenmap.entityToKeycloakKey
import app.tokenmap.entityToUserKey
import app.tokenmap.keycloakKeyToEntity
import app.tokenmap.userKeyToEntity
import com.calberio.repository.core.data.token.TokenDatabase
import com.calberio.repository.core.data.token.model.TokenEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TokenLocalDataSource(
    private val database: TokenDatabase,
) {
    /**
     * Looked up from the database on every access, not held in a field.
     */
    val dao: TokenDao get() = database.tokenDao()

    // App token saving/loading/deleting
    fun observeAppToken(): Flow<TokenResponse?> = AppTokenFlow(
        source = dao.readAppToken(),
    )

    suspend fun saveAppToken(token: TokenResponse) {
        dao.insertToken(token.keycloakKeyToEntity())
    }

    suspend fun deleteAppToken() {
        dao.deleteAppToken()
    }

    // Legacy App token saving/loading/deleting
    fun observeLegacyAppToken(): Flow<TokenResponse?> = LegacyAppTokenFlow(
        source = dao.readLegacyAppToken(),
    )

    /**
     * Converts with appKeyToEntity, while LegacyAppTokenFlow reads it back through
     * entityToKeycloakKey.
     */
    suspend fun saveLegacyAppToken(token: TokenResponse) {
        dao.insertToken(token.appKeyToEntity())
    }

    suspend fun deleteLegacyAppToken() {
        dao.deleteLegacyAppToken()
    }

    // User token saving/loading/deleting
    fun observeUserToken(): Flow<CachedUser?> = UserTokenEntityFlow(
        source = dao.readUserToken(),
    )

    /**
     * Null acts as a delete, so passing null has the same effect as deleteUserToken plus a log
     * line.
     */
    suspend fun saveUserToken(token: CachedUser?) {
        if (token != null) {
            dao.insertToken(token.userKeyToEntity())
        } else {
            Logger2.log("Removing user token from DB")
            dao.deleteUserToken()
        }
    }

    suspend fun deleteUserToken() {
        dao.deleteUserToken()
    }
}

/**
 * The DAO Flow is collected only when this Flow is collected, and each value is mapped as it
 * arrives.
 */
private class AppTokenFlow(private val source: Flow<TokenEntity?>) : Flow<TokenResponse?> {
    override suspend fun collect(collector: FlowCollector<TokenResponse?>) = source.collect(AppTokenFlowCollector(collector))

    private class AppTokenFlowCollector(private val collector: FlowCollector<TokenResponse?>) : FlowCollector<TokenEntity?> {
        override suspend fun emit(value: TokenEntity?) {
            collector.emit(value?.entityToKeycloakKey())
        }
    }
}

/**
 * Same as AppTokenFlow apart from the source it wraps.
 */
private class LegacyAppTokenFlow(private val source: Flow<TokenEntity?>) : Flow<TokenResponse?> {
    override suspend fun collect(collector: FlowCollector<TokenResponse?>) = source.collect(LegacyAppTokenFlowCollector(collector))

    private class LegacyAppTokenFlowCollector(private val collector: FlowCollector<TokenResponse?>) : FlowCollector<TokenEntity?> {
        override suspend fun emit(value: TokenEntity?) {
            collector.emit(value?.entityToKeycloakKey())
        }
    }
}

/**
 * Same pattern as AppTokenFlow, but maps entities to CachedUser with entityToUserKey.
 */
private class UserTokenEntityFlow(private val source: Flow<TokenEntity?>) : Flow<CachedUser?> {
    override suspend fun collect(collector: FlowCollector<CachedUser?>) = source.collect(UserTokenFlowCollector(collector))

    private class UserTokenFlowCollector(private val collector: FlowCollector<CachedUser?>) : FlowCollector<TokenEntity?> {
        override suspend fun emit(value: TokenEntity?) {
            collector.emit(value?.entityToUserKey())
        }
    }
}
