package app.cyririo.datasource

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.`is`.android.billetique.nfc.ugapdata.datasources.SigTokenEntity
import kotlinx.coroutines.flow.Flow

/**
 * The sig_token table: at most one stored SIG token, replaced on each insert.
 */
@Dao
interface SigTokenDao {

    @Query("SELECT * FROM sig_token")
    fun getTokens(): Flow<SigTokenEntity?>

    @Query("DELETE from sig_token")
    suspend fun clear()

    @Upsert
    suspend fun insert(token: SigTokenEntity)
}
