/*
 * Wraps a remote line data source in Store5 caches keyed by line id or by request objects,
 * converting each successful remote payload into domain models while passing errors through
 * unchanged. Several getters hand the stores themselves to callers, who decide when to read from
 * the cache or force a fetch. The suspend methods call the remote directly on every call, except
 * TOD zone information, which is read through its one-hour store. A mapping failure either drops
 * the single entry (directions) or turns the whole result into an error (single line).
 */
package app.line.remote

import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import app.tod.BoardingMode
import app.tod.toStops
import app.tod.toZoneModel
import app.transit.DirectionResponse
import app.transit.toLine
import app.transit.toLinesResponse
import app.transit.toRouteDirection
import app.transit.toVehicleJourneys
import app.line3.Direction
import app.line3.JourneyDirection
import app.line3.Line
import app.line3.LineDisruptionInfo
import logging.Logger2
import transit.schedule.Place
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import tod.zone.TodZone
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

class DefaultLineRepository(
    private val remote: LineRemoteDataSource,
) : LinesRepository {

    /**
     * Keyed by line id and kept in memory for one hour after it is written. Because the fetcher
     * returns a Result.Error as an ordinary value instead of throwing, Store caches an error just
     * like a success.
     */
    private val todZoneInfo: Store<String, Result<TodZone>> = StoreBuilder.from(
        Fetcher.of { lineId: String ->
            when (val result = remote.getTodZoneInformation(lineId)) {
                is Result.Error -> result
                is Result.Success -> Result.Success(result.data.toZoneModel())
            }
        }
    ).cachePolicy(
        MemoryPolicy.builder<String, Result<TodZone>>()
            .setExpireAfterWrite(1.hours)
            .build()
    ).build()

    /**
     * No cache policy is set, so Store's default memory policy applies. The key is only the line
     * id, because pickup points do not depend on any other input.
     */
    private val todPickupPoints: Store<String, Result<List<Place>>> = StoreBuilder.from(
        Fetcher.of { lineId: String ->
            when (val result = remote.getTodPoints(lineId, BoardingMode.PICKUP)) {
                is Result.Error -> result
                is Result.Success -> Result.Success(result.data.toStops())
            }
        }
    ).build()

    /**
     * The whole TodDropOffRequest is the key, so every pickup point on a line gets its own cached
     * list of drop-off points.
     */
    private val todDropOffPoints: Store<TodDropOffRequest, Result<List<Place>>> = StoreBuilder.from(
        Fetcher.of { request: TodDropOffRequest ->
            when (val result = remote.getTodPoints(request.lineId, BoardingMode.DROPOFF, request.pickupPointId)) {
                is Result.Error -> result
                is Result.Success -> Result.Success(result.data.toStops())
            }
        }
    ).build()

    /**
     * The remote result is stored as it arrives and expires one minute after it is written.
     */
    private val twitterFeed: Store<String, Result<String>> = StoreBuilder.from(
        Fetcher.of { key: String ->
            remote.getTwitterFeed(key)
        }
    ).cachePolicy(
        MemoryPolicy.builder<String, Result<String>>()
            .setExpireAfterWrite(1.minutes)
            .build()
    ).build()

    /**
     * This store calls the same remote getLine as the line store below but maps the response to
     * disruption info, and it keeps its own cache with a one-minute expiry.
     */
    private val lineWithDisruptions: Store<String, Result<LineDisruptionInfo?>> = StoreBuilder.from(
        Fetcher.of<String, Result<LineDisruptionInfo?>> { lineId: String ->
            when (val result = remote.getLine(lineId)) {
                is Result.Error -> result
                is Result.Success -> Result.Success(result.data.toLinesResponse())
            }
        }
    ).cachePolicy(
        MemoryPolicy.builder<String, Result<LineDisruptionInfo?>>()
            .setExpireAfterWrite(1.minutes)
            .build()
    ).build()

    private val lines: Store<LinesRequest, Result<List<Line?>?>> = StoreBuilder.from(
        Fetcher.of<LinesRequest, Result<List<Line?>?>> { request: LinesRequest ->
            val modes = request.modes.joinToString("|") { it?.code.orEmpty() }
            // The remote result is returned without any mapping, and Store's default memory policy
            // applies.
            remote.getLines(
                modes,
                request.scholar,
                request.context.orEmpty(),
                request.search
            )
        }
    ).build()

    private val line: Store<String, Result<Line?>> = StoreBuilder.from(
        Fetcher.of<String, Result<Line?>> { lineId: String ->
            when (val result = remote.getLine(lineId)) {
                is Result.Error -> result
                is Result.Success -> try {
                    // Only the first line in the response is used. An empty list throws
                    // NoDataException, which the catch below turns into a Result.Error.
                    val firstLine = result.data.lines.firstOrNull()?.toLine()
                        ?: throw NoDataException()
                    Result.Success(firstLine)
                } catch (e: Exception) {
                    // This catch also covers exceptions thrown by toLine, so a mapping failure
                    // reaches the caller as Result.Error instead of propagating.
                    Logger2.logError(e)
                    Result.Error(e)
                }
            }
        }
    ).build()

    /**
     * Builds the same request as the lines store, but entries expire 30 seconds after they were
     * last accessed, so each read extends the entry's life.
     */
    private val linesWithoutCache: Store<LinesRequest, Result<List<Line?>?>> = StoreBuilder.from(
        Fetcher.of<LinesRequest, Result<List<Line?>?>> { request: LinesRequest ->
            val modes = request.modes.joinToString("|") { it?.code.orEmpty() }
            remote.getLines(
                modes,
                request.scholar,
                request.context.orEmpty(),
                request.search
            )
        }
    ).cachePolicy(
        MemoryPolicy.builder<LinesRequest, Result<List<Line?>?>>()
            .setExpireAfterAccess(30.seconds)
            .build()
    ).build()

    /**
     * Each route is mapped on its own. A route that fails to map is logged and skipped, so the
     * list can be shorter than the response, or empty.
     */
    private val linesStops: Store<String, Result<List<Direction>>> = StoreBuilder.from(
        Fetcher.of { lineId: String ->
            when (val result = remote.getLineStops(lineId)) {
                is Result.Error -> result
                is Result.Success -> Result.Success(
                    result.data.mapNotNull { route ->
                        try {
                            route.toRouteDirection()
                        } catch (e: Exception) {
                            // Names the response class in the log, using "Unknown" when there is
                            // no simple name, and passes the failing route along with it.
                            Logger2.logMappingError(
                                DirectionResponse::class.simpleName ?: "Unknown",
                                route,
                                Exception(e)
                            )
                            null
                        }
                    }
                )
            }
        }
    ).build()

    /**
     * Returns the store itself, so caching and refresh behaviour depend on how the caller reads
     * from it.
     */
    override fun lineDetailsObservableWithId(): Store<String, Result<Line?>> {
        return line
    }

    override fun lineInfoObservableWithId(): Store<String, Result<LineDisruptionInfo?>> {
        return lineWithDisruptions
    }

    override fun linesObservableWithRequest(): Store<LinesRequest, Result<List<Line?>?>> {
        return lines
    }

    override fun modesObservableWithRequest(): Store<LinesRequest, Result<List<Line?>?>> {
        return linesWithoutCache
    }

    override fun lineNamesObservableWithId(): Store<String, Result<List<Direction>>> {
        return linesStops
    }

    /**
     * Calls the remote on every invocation and does not use the linesStops store, although it maps
     * the data the same way.
     */
    override suspend fun fetchLineSchedules(lineId: String): Result<List<Direction>> {
        return requestLineStops(lineId)
    }

    /**
     * Delegates to the real-time vehicles request, which returns journeys grouped by direction.
     */
    override suspend fun fetchLineStops(lineId: String): Result<List<JourneyDirection>> {
        return requestRealTimeVehicles(lineId)
    }

    override suspend fun getTodZoneInformation(
        lineId: String,
        refresh: Boolean
    ): Result<TodZone> {
        return requestTodZoneInfo(lineId, refresh)
    }

    private suspend fun requestLineStops(lineId: String): Result<List<Direction>> {
        return when (val result = remote.getLineStops(lineId)) {
            is Result.Success -> Result.Success(
                result.data.mapNotNull { route ->
                    try {
                        route.toRouteDirection()
                    } catch (e: Exception) {
                        Logger2.logMappingError(
                            DirectionResponse::class.simpleName ?: "Unknown",
                            route,
                            Exception(e)
                        )
                        null
                    }
                }
            )

            is Result.Error -> result
        }
    }

    private suspend fun requestRealTimeVehicles(lineId: String): Result<List<JourneyDirection>> {
        // On success the list always has exactly two entries, outward first and return second.
        return when (val result = remote.getRealTimeVehicles(lineId)) {
            is Result.Success -> Result.Success(
                listOf(
                    result.data.outwardDirection.toVehicleJourneys(
                        JourneyDirection.JourneyDirectionType.OUTWARD
                    ),
                    result.data.returnDirection.toVehicleJourneys(
                        JourneyDirection.JourneyDirectionType.RETURN
                    )
                )
            )

            is Result.Error -> result
        }
    }

    // A refresh bypasses the cached value and fetches a fresh one
    private suspend fun requestTodZoneInfo(lineId: String, refresh: Boolean): Result<TodZone> {
        if (refresh) {
            return todZoneInfo.fresh(lineId)
        }
        // Returns the cached zone if it is still within its hour. Otherwise the fetcher runs and
        // its result, error or success, is cached.
        return todZoneInfo.get(lineId)
    }
}
