/*
 * Declares Room access to stored fetch timestamps, limited to rows whose type is PLAN; saving
 * replaces a conflicting row, and loading returns null when no row exists.
 */
package ixdanix

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calberio.repository.core.data.transport.ixdanix.LastFetchTimestampEntity

@Dao
interface LastFetchTimestampDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(entity: LastFetchTimestampEntity)

    @Query("SELECT * FROM last_fetch_timestamp WHERE type = 'PLAN'")
    fun load(): LastFetchTimestampEntity?

    @Query("DELETE FROM last_fetch_timestamp WHERE type = 'PLAN'")
    fun clear()
}
