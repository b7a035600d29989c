/*
 * Declares disruption data access: marking one or several disruptions seen with an end date,
 * deleting seen records before a cutoff, and exposing stores for notifiable route stops and the
 * light board.
 */
package app.disruption

import app.disruptions.domain.DisruptionBoard
import app.line3.RouteStop
import java.util.Date
import org.mobilenativefoundation.store.store5.Store

interface DisruptionRepository {
    suspend fun markDisruptionSeen(
        id: String,
        endsAt: Date,
    )

    fun activeNotifiableDisruptions(): Store<List<String>, List<RouteStop>>

    fun boardLightDisruptions(): Store<Unit, DisruptionBoard>

    suspend fun markDisruptionsSeen(disruptions: List<Pair<String, Date>>)

    suspend fun deleteExpiredSeenDisruptions(before: Long)
}
