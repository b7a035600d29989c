package app.line.remote

import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import lineapi.LineRouteResponse
import lineapi.toLine
import lineapi.toLinesResponse
import lineapi.toRouteDirection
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
import todapi.TodPointType
import todapi.toStops
import todapi.toZoneModel
import tod.zone.TodZone
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

class DefaultLineRepository(
    private val remote: LineRemoteDataSource,
) : LinesRepository {

    private val todZoneInfo: Store<String, Result<TodZone>> = StoreBuilder.from(
        Fetcher.of { lineId: String ->
            when (val result = remote.getTodZone(lineId)) {
                is Result.Error -> result
                is Result.Success -> Result.Success(toZoneModel(result.data))
            }
        }
    ).cachePolicy(
        MemoryPolicy.builder<String, Result<TodZone>>()
            .setExpireAfterWrite(1.hours)
            .build()
    ).build()

    private val todPickupPoints: Store<String, Result<List<Place>>> = StoreBuilder.from(
        Fetcher.of { lineId: String ->
            when (val result = remote.getTodPoints(lineId, TodPointType.PICKUP)) {
                is Result.Error -> result
                is Result.Success -> Result.Success(toStops(result.data))
            }
        }
    ).build()

    /**
     * The pickup point is part of the key and is sent to the remote call, so each pickup point
     * gets its own drop-off list.
     */
    private val todDropOffPoints: Store<TodDropOffRequest, Result<List<Place>>> = StoreBuilder.from(
        Fetcher.of { request: TodDropOffRequest ->
            when (val result = remote.getTodPoints(request.lineId, TodPointType.DROPOFF, request.pickupPointId)) {
                is Result.Error -> result
                is Result.Success -> Result.Success(toStops(result.data))
            }
        }
    ).build()

    private val twitterFeed: Store<String, Result<String>> = StoreBuilder.from(
        Fetcher.of { key: String ->
            remote.getTwitterFeed(key)
        }
    ).cachePolicy(
        MemoryPolicy.builder<String, Result<String>>()
            .setExpireAfterWrite(1.minutes)
            .build()
    ).build()

    private val lineWithDisruptions: Store<String, Result<LineDisruptionInfo>> = StoreBuilder.from(
        Fetcher.of { lineId: String ->
            when (val result = remote.getLine(lineId)) {
                is Result.Error -> result
                is Result.Success -> Result.Success(toLinesResponse(result.data))
            }
        }
    ).cachePolicy(
        MemoryPolicy.builder<String, Result<LineDisruptionInfo>>()
            .setExpireAfterWrite(1.minutes)
            .build()
    ).build()

    private val lines: Store<LinesRequest, Result<List<Line>>> = StoreBuilder.from(
        Fetcher.of { request: LinesRequest ->
            val modes = request.modes.joinToString("|") { it.code }
            remote.getLines(
                modes,
                request.limit,
                request.network,
                request.operator
            )
        }
    ).build()

    /**
     * Calls the same remote.getLine as lineWithDisruptions but keeps its own entries and maps only
     * the first line.
     */
    private val line: Store<String, Result<Line>> = StoreBuilder.from(
        Fetcher.of { lineId: String ->
            when (val result = remote.getLine(lineId)) {
                is Result.Error -> result
                is Result.Success -> try {
                    // Only the first entry of the response is used; an empty list throws
                    // NoDataException, which the catch below turns into a Result.Error, as it does
                    // any failure in toLine.
                    val firstLine = result.data.lines.firstOrNull()?.let { toLine(it) }
                        ?: throw NoDataException()
                    Result.Success(firstLine)
                } catch (e: Exception) {
                    // Errors are logged here before wrapping, so callers receive a Result.Error
                    // instead of an exception.
                    Logger2.logError(e)
                    Result.Error(e)
                }
            }
        }
    ).build()

    /**
     * Same loader as lines; the only difference is the 30-second setting passed to the builder.
     */
    private val linesWithoutCache: Store<LinesRequest, Result<List<Line>>> = StoreBuilder.from(
        Fetcher.of { request: LinesRequest ->
            val modes = request.modes.joinToString("|") { it.code }
            remote.getLines(
                modes,
                request.limit,
                request.network,
                request.operator
            )
        }
    ).cachePolicy(
        MemoryPolicy.builder<LinesRequest, Result<List<Line>>>()
            .setExpireAfterAccess(30.seconds)
            .build()
    ).build()

    private val linesStops: Store<String, Result<List<Direction>>> = StoreBuilder.from(
        Fetcher.of { lineId: String ->
            when (val result = remote.getLineStops(lineId)) {
                is Result.Error -> result
                is Result.Success -> Result.Success(
                    result.data.mapNotNull { route ->
                        try {
                            toRouteDirection(route)
                        } catch (e: Exception) {
                            // KClass.simpleName is nullable, hence the fallback label.
                            Logger2.logMappingError(
                                LineRouteResponse::class.simpleName ?: "Unknown",
                                route,
                                Exception(e)
                            )
                            // A route that fails to map is logged and dropped while the rest are
                            // kept, so the list can be shorter than the response or even empty
                            // while still a Success.
                            null
                        }
                    }
                )
            }
        }
    ).build()

    override fun observeLineDetails(): Store<String, Result<Line>> {
        return line
    }

    override fun observeLineInfo(): Store<String, Result<LineDisruptionInfo>> {
        return lineWithDisruptions
    }

    override fun observeLinesByRequest(): Store<LinesRequest, Result<List<Line>>> {
        return lines
    }

    override fun observeLinesByMode(): Store<LinesRequest, Result<List<Line>>> {
        return linesWithoutCache
    }

    override fun observeLineNames(): Store<String, Result<List<Direction>>> {
        return linesStops
    }

    override suspend fun fetchLineSchedules(lineId: String): Result<List<Direction>> {
        return requestLineStops(lineId)
    }

    /**
     * Returns real-time vehicle journeys per direction, not the route stops used by
     * fetchLineSchedules.
     */
    override suspend fun fetchLineStops(lineId: String): Result<List<JourneyDirection>> {
        return requestRealTimeVehicles(lineId)
    }

    override suspend fun fetchTodZoneInformation(
        lineId: String,
        refresh: Boolean
    ): Result<TodZone> {
        return requestTodZoneInfo(lineId, refresh)
    }

    /**
     * Same mapping as linesStops, but runs a remote call each time instead of going through
     * linesStops.
     */
    private suspend fun requestLineStops(lineId: String): Result<List<Direction>> {
        return when (val result = remote.getLineStops(lineId)) {
            is Result.Success -> Result.Success(
                result.data.mapNotNull { route ->
                    try {
                        toRouteDirection(route)
                    } catch (e: Exception) {
                        Logger2.logMappingError(
                            LineRouteResponse::class.simpleName ?: "Unknown",
                            route,
                            Exception(e)
                        )
                        // Same drop-and-log rule as linesStops: one bad route never fails the
                        // whole call.
                        null
                    }
                }
            )

            is Result.Error -> result
        }
    }

    /**
     * The list always has exactly two entries, outward first and return second, whatever the
     * vehicle counts.
     */
    private suspend fun requestRealTimeVehicles(lineId: String): Result<List<JourneyDirection>> {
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
        return todZoneInfo.get(lineId)
    }
}
