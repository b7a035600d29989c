/*
 * Room access to the home_cards table: an insert replaces any conflicting row, and a read returns
 * every row sorted by the order column.
 */
package transport.home

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import com.calberio.repository.core.data.transport.home.HomeCard

@Dao
interface HomeDao {

    @Insert(onConflict = REPLACE)
    suspend fun insertHomeCard(card: HomeCard)

    @Query("SELECT * FROM home_cards ORDER BY `order`")
    suspend fun getHomeCards(): List<HomeCard>
}
