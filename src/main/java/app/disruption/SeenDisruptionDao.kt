/*
 * Declares storage for seen disruptions: inserting one, observing their ids, and deleting those
 * expiring before a cutoff.
 */
package app.disruption

import com.calberio.repository.core.data.transport.disruptions.SeenDisruption
import kotlinx.coroutines.flow.Flow

interface SeenDisruptionDao {
    fun markSeen(seenDisruption: SeenDisruption)

    fun observeSeenIds(): Flow<List<String>>

    fun deleteExpiredSeen(before: Long)
}
