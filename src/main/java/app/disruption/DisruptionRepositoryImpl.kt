/*
 * Backs the repository with Store5 stores over a remote and a local data source. Notifiable
 * disruptions for a list of line ids are fetched remotely, written to the local source of truth
 * and read back as route stops. The board stores only fetch remotely and fall back to empty or
 * default values when a response fails. Seen-disruption calls are passed straight to the local
 * data source.
 */
package app.disruption

import app.disruptions.domain.DisruptionArea
import app.disruptions.domain.DisruptionBoard
import app.disruptions.model.toDomainAreas
import app.disruptions.model.toDomainBoard
import app.disruptions.model.toDomainResponse
import app.line3.Disruption
import app.line3.RouteStop
import logging.Logger2 as Logger
import app.transit.DisruptionResponse
import app.transit.toDisruption
import com.calberio.core.utilities.result.getOrNull
import java.util.Date
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

class DisruptionRepositoryImpl(
    private val localDataSource: LocalDisruptionDataSource,
    private val remoteDataSource: RemoteDisruptionDataSource,
) : DisruptionRepository {
    /**
     * Wraps the local flow of seen disruption ids as a store keyed by Unit, with no source of
     * truth.
     */
    private val activeNotifiableDisruptionIdsStore =
        StoreBuilder
            .from<Unit, List<String>>(
                fetcher = Fetcher.ofFlow { localDataSource.observeSeenDisruptionIds() },
            ).build()

    /**
     * Keyed by line ids: the fetcher yields disruptions, the writer stores them under the same
     * ids, and callers receive whatever the reader returns for those ids, typed as route stops.
     */
    private val activeNotifiableDisruptionsStore =
        StoreBuilder
            .from<List<String>, List<Disruption>, List<RouteStop>>(
                fetcher =
                    Fetcher.of { ids ->
                        val response = remoteDataSource.getDisruptionsForLines(ids)
                        // A null response becomes an empty list, which Store still hands to the
                        // writer; otherwise each line's current disruptions are concatenated into
                        // one list.
                        response
                            ?.let { it.toDomainResponse() }
                            ?.lines
                            ?.map { it.currentDisruptions }
                            ?.flatten()
                            .orEmpty()
                    },
                sourceOfTruth =
                    SourceOfTruth.of(
                        reader = { ids -> localDataSource.getActiveDisruptionsForLines(ids) },
                        writer = { ids, disruptions -> localDataSource.updateDisruptions(ids, disruptions) },
                    ),
            ).build()

    // Pairs the current and the future disruptions referenced by the board lines.
    private val boardLinesDisruptionsStore =
        StoreBuilder
            .from<Unit, Pair<List<Disruption>, List<Disruption>>>(
                fetcher =
                    Fetcher.of {
                        val response = remoteDataSource.getBoardLinesDisruptions()
                        // A failed result yields a pair of empty lists instead of an error.
                        response.getOrNull()?.let { boardLinesDisruptionsDto ->
                            val allDisruptions =
                                boardLinesDisruptionsDto.disruptions.mapNotNull { rawDisr ->
                                    try {
                                        // Each raw entry is parsed on its own, so one malformed
                                        // disruption is logged and dropped rather than failing the
                                        // whole fetch; associateBy keeps the last entry when two
                                        // share an id.
                                        rawDisr.toDisruption()
                                    } catch (e: Exception) {
                                        Logger.logParseError(
                                            DisruptionResponse::class.simpleName ?: "Unknown",
                                            rawDisr,
                                            Exception(e),
                                        )
                                        null
                                    }
                                }.associateBy { it.id }

                            // Current ids from every line are looked up in the parsed map; null
                            // ids and ids whose entry failed to parse are skipped.
                            val allCurrentDisruptions =
                                boardLinesDisruptionsDto.lines
                                    .flatMap { it.disruptions?.currents?.mapNotNull { it.id } ?: emptyList() }
                                    .mapNotNull { allDisruptions[it] }
                            // Future ids come from the disruption links of every future group on
                            // every line, resolved through the same map.
                            val allFutureDisruptions =
                                boardLinesDisruptionsDto.lines
                                    .flatMap {
                                        it.disruptions
                                            ?.groupedFutures
                                            ?.flatMap { disruptions -> disruptions.disruptionLinks }
                                            ?.mapNotNull { it.id } ?: emptyList()
                                    }.mapNotNull { allDisruptions[it] }
                            // Lookups return the same instance for the same id, so if two lines
                            // both reference disruption X, distinct leaves X once in the list.
                            allCurrentDisruptions.distinct() to allFutureDisruptions.distinct()
                        } ?: (emptyList<Disruption>() to emptyList<Disruption>())
                    },
            ).build()

    private val boardAreasDisruptionsStore =
        StoreBuilder
            .from<Unit, List<DisruptionArea>>(
                fetcher =
                    Fetcher.of {
                        val response = remoteDataSource.getBoardAreasDisruptions()
                        // A failed result gives an empty area list.
                        response.getOrNull()?.let { it.toDomainAreas() } ?: emptyList()
                    },
            ).build()
    private val boardLightDisruptionsStore =
        StoreBuilder
            .from<Unit, DisruptionBoard>(
                fetcher =
                    Fetcher.of {
                        val response = remoteDataSource.getBoardLight()
                        // A failed response falls back to a default DisruptionBoard.
                        response.getOrNull()?.let { it.toDomainBoard() } ?: DisruptionBoard()
                    },
            ).build()

    override suspend fun markDisruptionSeen(
        id: String,
        endsAt: Date,
    ) {
        // Records a single disruption as seen until endsAt.
        localDataSource.markDisruptionAsSeen(id, endsAt)
    }

    override fun activeNotifiableDisruptions(): Store<List<String>, List<RouteStop>> = activeNotifiableDisruptionsStore

    override fun boardLightDisruptions(): Store<Unit, DisruptionBoard> = boardLightDisruptionsStore

    override suspend fun markDisruptionsSeen(disruptions: List<Pair<String, Date>>) {
        // toMap keeps the last date per id, so [("a", d1), ("a", d2)] marks "a" with d2 only.
        localDataSource.markDisruptionAsSeen(disruptions.toMap())
    }

    override suspend fun deleteExpiredSeenDisruptions(before: Long) {
        // The cutoff is passed through unchanged to the local data source.
        localDataSource.clearDisruptionsBefore(before)
    }
}
