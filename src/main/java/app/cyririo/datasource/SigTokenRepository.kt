package app.cyririo.datasource

import com.`is`.android.billetique.nfc.ugapdata.datasources.SigTokenDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sigtoken.SigToken

class SigTokenRepository(
    private val database: SigTokenDatabase
) : AppKeyDao {

    override fun getTokens(): Flow<SigToken?> {
        // A null emission from the dao stays null, so consumers see "no token" rather than an
        // error.
        return getDao().getTokens().map { it?.toDomain() }
    }

    override suspend fun insert(token: SigToken) {
        getDao().insert(token.toEntity())
    }

    override suspend fun clear() {
        getDao().clear()
    }

    /**
     * The dao is looked up from the database on every call, not cached.
     */
    private fun getDao() = database.sigTokenDao()
}
