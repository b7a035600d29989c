/*
 * Runs journey searches per mode against a remote source, keeps each mode's raw response groups in
 * memory and publishes the converted result on a per-mode state flow. Later lookups by journey
 * type (details, analytics parameters, shape enrichment) read those cached groups under the same
 * mode string, so they return nothing until a search for that mode has succeeded. Recent and
 * favourite journey records are written to two local sources, and each record first takes its
 * origin, destination and date from the last request passed to setJourneyRequest. Three Store
 * instances fetch schedules, KPI history and journey shapes on demand.
 */
package app.journey.data

import app.extra.JourneyGroupsContainer
import app.extra.JourneyOptions
import app.extra.JourneyRequest
import app.extra.Kpi
import com.calberio.feature.interop.route.flextime.FlextimeRepository
import app.journey8.JourneyResponse.Group2
import app.journey8.KpiResponse
import app.journey8.toKpi
import app.journey8.toResponse
import app.journey8.toTimetable
import logging.Logger2
import app.line3.TransportMode
import app.params.BooleanParam
import app.params.IntParam
import app.params.KeyValue
import app.params.StringParam
import app.journey.model.JourneyDetails
import app.journey.model.JourneySchedule
import app.journey.model.RecentJourney
import app.journey.model.RecentJourneyType
import app.tracking2.ValueEvent
import app.util.formatIsoZulu
import app.util.isNotBlank
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.NoDataException
import java.util.Date
import kotlin.time.Duration.Companion.seconds
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import kotlinx.coroutines.flow.MutableStateFlow

/** Repository thực thi tải hành trình, lưu cache, favorite và recent. */
class DefaultJourneyRepository(
    private val remote: JourneyRemoteDataSource,
    private val appNetworkManager: AppNetworkManager,
    private val bralaLorDataSource: BralaLorDataSource,
    private val recentJourneyDataSource: RecentJourneyDataSource,
    private val gson: Gson,
    private val flextimeRepository: FlextimeRepository?,
) : RecentJourneyRepository {

    /**
     * One flow per mode string, created on first observe or first request. The request path sets
     * it to null before calling the remote source, so null means no answer yet for the current
     * search.
     */
    private val modeStates = HashMap<String, MutableStateFlow<Result<JourneyGroupsContainer>?>>()
    /**
     * Raw groups from the latest search per mode. A failed search stores null, and fetchJourney
     * replaces the entry with copies that carry parking data.
     */
    private val journeysByType = HashMap<String, List<Group2>?>()

    /**
     * Set only by setJourneyRequest. fillJourneyItem reads its from/to POIs and dateTime, so
     * records saved before it is set get null origin and destination and the current time as
     * departure.
     */
    private var journeyRequest: JourneyRequest? = null

    /**
     * Returns the same flow instance that requestJourneyResult writes to, so a collector that
     * subscribes before the search sees null and then the result.
     */
    override fun observeJourneyResponses(mode: String): kotlinx.coroutines.flow.Flow<Result<JourneyGroupsContainer>?> =
        modeStates.getOrPut(mode) { MutableStateFlow(null) }

    override fun getJourneySchedules(): Store<JourneyScheduleKey, Result<JourneySchedule>> =
        journeyDepartures

    /**
     * Picks the first journey across all groups in order. For example, groups [[], [A, B]] give A.
     * A success with no journeys becomes a NoDataException failure, and errors pass through
     * unchanged.
     */
    override suspend fun requestJourneyOptions(
        mode: String,
        parameters: JourneyRequest
    ): Result<JourneyOptions> = when (val result = requestJourneyResponse(mode, parameters)) {
        is Result.Success -> {
            result.data.groups
                .flatMap { it.results.journeys }
                .firstOrNull()
                ?.let { Result.factory.success(it) }
                ?: Result.factory.createFailure(NoDataException())
        }

        is Result.Error -> result
    }

    override suspend fun requestJourneyResponse(
        mode: String,
        parameters: JourneyRequest
    ): Result<JourneyGroupsContainer> = requestJourneyResult(mode, parameters)

    override fun setJourneyRequest(journeyRequest: JourneyRequest) {
        this.journeyRequest = journeyRequest
    }

    /**
     * Builds a FAVORITE record from the first journey of the first cached TRANSPORT group and
     * returns without writing if none is cached. isResumed is copied from the existing entry with
     * this uuid, or is null if there is none.
     */
    override suspend fun hideRecentJourney(uuid: String) {
        val resumed = bralaLorDataSource.getBralaLor(uuid)?.isResumed
        val journeyJson = getTransportJourneyJson() ?: return
        val journeyItem = RecentJourney(
            uuid = uuid,
            json = journeyJson,
            type = RecentJourneyType.FAVORITE,
            isResumed = resumed
        )
        fillJourneyItem(journeyItem)
        bralaLorDataSource.updateJourney(journeyItem)
    }

    /**
     * Same construction as hideRecentJourney, but typed RECENT, with isResumed read from the
     * recent source, and inserted there.
     */
    override suspend fun removeRecentJourney(uuid: String) {
        val resumed = recentJourneyDataSource.getRecentJourney(uuid)?.isResumed
        val journeyJson = getTransportJourneyJson() ?: return
        val journeyItem = RecentJourney(
            uuid = uuid,
            json = journeyJson,
            type = RecentJourneyType.RECENT,
            isResumed = resumed
        )
        fillJourneyItem(journeyItem)
        recentJourneyDataSource.insertRecentJourney(journeyItem)
    }

    /**
     * The recent source is cleared before the insert. The item's origin, destination and date are
     * then overwritten from the current request, whatever values it carried.
     */
    override suspend fun insertRecentJourney(item: RecentJourney) {
        recentJourneyDataSource.clearRecentJourneys()
        fillJourneyItem(item)
        recentJourneyDataSource.insertRecentJourney(item)
    }

    /**
     * Always reports success. A failure inside saveJourney can only surface as a thrown exception.
     */
    override suspend fun updateRecentJourney(item: RecentJourney): Result<Unit> {
        fillJourneyItem(item)
        bralaLorDataSource.saveJourney(item)
        return Result.factory.success(Unit)
    }

    override suspend fun touchRecentJourney(uuid: String) {
        bralaLorDataSource.removeJourney(uuid)
    }

    override fun getRecentJourneys(): kotlinx.coroutines.flow.Flow<List<RecentJourney>> {
        return recentJourneyDataSource.getRecentJourneysAsFlow()
    }

    override fun observeRecentJourneys(): kotlinx.coroutines.flow.Flow<List<RecentJourney>> =
        bralaLorDataSource.getAllBralaLorAsFlow()

    override suspend fun findRecentJourney(uuid: String): RecentJourney? =
        bralaLorDataSource.getBralaLor(uuid)

    override suspend fun loadRecentJourney(uuid: String): RecentJourney? =
        recentJourneyDataSource.getRecentJourney(uuid)

    override suspend fun clearRecentJourneys() {
        bralaLorDataSource.clearAll()
    }

    override suspend fun archiveRecentJourney(uuid: String) {
        recentJourneyDataSource.removeRecentJourney(uuid)
    }

    override suspend fun moveRecentJourney(uuid: String, fromPosition: Int, toPosition: Int) {
        bralaLorDataSource.moveBralaLor(uuid, fromPosition, toPosition)
    }

    override fun getJourneyRequest(): JourneyRequest? = journeyRequest

    /**
     * Parses the string as a single journey and returns only its summaryCode. Null input gives
     * null, and malformed JSON makes Gson throw.
     */
    override suspend fun normalizeJourneyString(journeyString: String?): String? {
        if (journeyString != null) {
            return gson.fromJson(journeyString, Group2.Results.Journey::class.java).summaryCode
        }
        return null
    }

    /**
     * Succeeds only when the journey is in the cached groups for journeyType and a freshly fetched
     * shape is non-empty. fresh bypasses any cached shape.
     */
    override suspend fun fetchJourney(journeyId: String, journeyType: String): Result<Unit> {
        val timetableJourney = findJourney(journeyType, journeyId)
            ?: return Result.Error(NoDataException())

        val shape = journeyShapeStore.fresh(journeyId)
        // The shape store turns remote errors into an empty list, so this check covers both a
        // failed fetch and an empty shape.
        if (shape.isEmpty()) {
            return Result.Error(NoDataException())
        }

        // Legs are paired by index and only parking is taken from the shape. For example, 3 paths
        // and 2 shape legs update the first two legs and leave the third as it was.
        val paths = timetableJourney.paths.mapIndexed { index, step ->
            if (index < shape.size) step.copy(parking = shape[index].parking) else step
        }
        val timetableJourneyWithPaths = timetableJourney.copy(paths = paths)

        // Rebuilds every group as copies and swaps the paths only on the journey with a matching
        // id. The entry is known to exist because findJourney already read it.
        val shapedJourneysPerGroup = journeysByType[journeyType]?.map { group ->
            group.copy(
                results = group.results?.let { results ->
                    results.copy(
                        journeys = results.journeys?.map { j ->
                            if (j.id == journeyId) j.copy(paths = timetableJourneyWithPaths.paths) else j
                        }
                    )
                }
            )
        }
        // Written back so that later detail and analytics lookups see the parking data.
        journeysByType[journeyType] = shapedJourneysPerGroup

        return Result.Success(Unit)
    }

    /**
     * id is not used. The result is the first group's results metadata serialized with the
     * journeys of all groups merged. It is null when the mode is not cached or the first group has
     * no results.
     */
    override fun getJourneyUuid(journeyType: String, id: String): String? {
        val groups = journeysByType[journeyType] ?: return null
        val results = groups.map { it.results }.firstOrNull() ?: return null

        val journeys = groups.map { it.results?.journeys.orEmpty() }.flatten()

        return Gson().toJson(results.copy(journeys = journeys), Group2.Results::class.java)

    }

    /**
     * index counts through the flattened list of all groups. For example, groups [[A, B], [C]] and
     * id C give index 2. The JSON is built the same way as in getJourneyUuid.
     */
    override fun getJourneyDetails(journeyType: String, id: String): JourneyDetails? {
        val groups = journeysByType[journeyType] ?: return null
        val group = groups.map { it.results }.firstOrNull() ?: return null
        val journeys = groups.map { it.results?.journeys.orEmpty() }.flatten()
        val index = journeys.indexOfFirst { it.id == id }
        if (index < 0) return null
        val results = Gson().toJson(group.copy(journeys = journeys), Group2.Results::class.java)
        return JourneyDetails(id, results, index, journeyType)
    }

    override fun getJourneyActions(journeyType: String, id: String): List<KeyValue<*>> {
        val groups = journeysByType[journeyType] ?: return emptyList()
        // Needed because first() below would throw on an empty list.
        if (groups.isEmpty()) return emptyList()
        val metadata = groups.map { it.results }.first() ?: return emptyList()
        val journeys = groups.flatMap { it.results?.journeys.orEmpty() }
        val journeyIndex = journeys.indexOfFirst { it.id == id }
        if (journeyIndex < 0) return emptyList()
        val journey = journeys[journeyIndex]
        // Yields the connection label and the connection count as a pair, which buildStatistics
        // splits into two parameters.
        val label = getConnectionSummary(journey.modes)
        val journeyOperatorId = buildOperatorNames(journey, journey.paths)
        val operatorConnections = buildPathLabels(journey, journey.paths)

        return buildStatistics(
            journey,
            journeyType,
            metadata,
            journeys,
            journeyOperatorId,
            label,
            operatorConnections,
        )
    }

    /**
     * Each fetch passes every key field positionally to the remote call, with the context as its
     * enum name.
     */
    private val journeyDepartures =
        StoreBuilder.from<JourneyScheduleKey, Result<JourneySchedule>>(
            Fetcher.of { key: JourneyScheduleKey ->
                remote.getJourneySchedule(
                    key.stopAreaId,
                    key.stopPointId,
                    key.toStopAreaId,
                    key.toStopPointId,
                    key.direction, key.lineId, key.vehicleJourneyId,
                    key.destinationDisplay,
                    key.startDateTime,
                    key.destinationId,
                    key.vehicleNumber,
                    key.context.name
                )
            }
        ).cachePolicy(
            MemoryPolicy.builder<JourneyScheduleKey, Result<JourneySchedule>>()
                .setExpireAfterWrite(10.seconds).build()
        )
            .disableCache()
            .build()

    /**
     * Keyed by a start timestamp; the end of the range is the current time when the fetch runs.
     * Each KPI converts separately, so one bad entry is logged and dropped without failing the
     * rest. Entries are kept in memory for 30 seconds.
     */
    private val journeysKpi =
        StoreBuilder.from<Long, List<Kpi>>(
            Fetcher.of { timestamp: Long ->
                val kpis = when (val response = remote.getJourneysHistoryKpis(timestamp, Date().time)) {
                    is Result.Error -> response
                    is Result.Success -> try {
                        // The outer try catches exceptions thrown outside the per-item try and
                        // turns them into an Error.
                        Result.Success(
                            response.data.mapNotNull { kpi ->
                                try {
                                    kpi.toKpi()
                                } catch (exception: Exception) {
                                    Logger2.logValue(
                                        KpiResponse::class.simpleName ?: "Unknown",
                                        kpi,
                                        Exception(exception)
                                    )
                                    null
                                }
                            }
                        )
                    } catch (exception: Exception) {
                        Logger2.logError(exception)
                        Result.Error(exception)
                    }
                }
                // Any error becomes an empty list, so the store emits a plain list and never an
                // error for a failed remote call.
                when (kpis) {
                    is Result.Error -> emptyList()
                    is Result.Success -> kpis.data
                }
            }
        ).cachePolicy(MemoryPolicy.builder<Long, List<Kpi>>().setExpireAfterWrite(30.seconds).build())
            .build()

    /**
     * A remote error becomes an empty list, and fetchJourney reads that as no data.
     */
    private val journeyShapeStore =
        StoreBuilder.from<String, List<Group2.Results.Journey.Leg>>(
            Fetcher.of { journeyUuid: String ->
                when (val shape = remote.getJourneyShape(journeyUuid)) {
                    is Result.Error -> emptyList()
                    is Result.Success -> shape.data
                }
            }
        ).build()

    private fun findJourney(journeyType: String, journeyUuid: String): Group2.Results.Journey? {
        val groups = journeysByType[journeyType] ?: return null
        // Returns null when the first group has no results, even if a later group holds the
        // journey.
        if (groups.map { it.results }.firstOrNull() == null) return null
        return groups.map { it.results?.journeys.orEmpty() }.flatten().find { value ->
            value.id == journeyUuid
        }
    }

    private suspend fun requestJourneyResult(
        mode: String,
        parameters: JourneyRequest
    ): Result<JourneyGroupsContainer> {
        val state = modeStates.getOrPut(mode) { MutableStateFlow(null) }
        // Reset before the remote call so that observers stop showing the previous answer while
        // this one is pending.
        state.value = null

        return when (val result = remote.getJourney(
            mode,
            appNetworkManager.id,
            toResponse(parameters),
        )) {
            is Result.Success -> {
                // The response header text is written onto every journey, mutating the response
                // objects before they are converted and cached.
                if (result.data.header != null) {
                    // Only runs when the header is non-null, and then writes its text onto each
                    // journey of each group.
                    for (group in result.data.groups.orEmpty()) {
                        for (journey in group.results?.journeys.orEmpty()) {
                            journey.header = result.data.header?.text
                        }
                    }
                }
                // Conversion resolves operators through the network's brand map.
                val timetable = Result.Success(toTimetable(result.data, appNetworkManager.network.brands))
                // Cached right before the state is set, so the journeys shown are the ones cached when
                // two requests of a mode (estimated, then full) answer at once.
                journeysByType[mode] = result.data.groups
                state.value = timetable
                timetable
            }

            is Result.Error -> {
                // Clearing the cache on failure makes every later lookup for this mode return null
                // or empty.
                journeysByType[mode] = null
                Logger2.logFailure(result.exception, result.displayMessage)
                state.value = result
                result
            }
        }
    }

    /**
     * Both values are null when no request is set or its POI is null.
     */
    private fun fillJourneyItem(journeyRecord: RecentJourney) {
        journeyRecord.origin = getCurrentJourneyJson()
        journeyRecord.destination = getSecondaryJourneyJson()
        fillJourneyDate(journeyRecord)
    }

    /**
     * Only one date field is set per call. Arrival sets arrivalDate, Departure sets departureDate,
     * and anything else, including no request, stores the current time as departureDate.
     */
    private fun fillJourneyDate(journeyItem: RecentJourney) {
        when (val requestDateTime = journeyRequest?.dateTime) {
            is JourneyRequest.DateTime.Arrival -> journeyItem.arrivalDate = requestDateTime.date.formatIsoZulu()
            is JourneyRequest.DateTime.Departure -> journeyItem.departureDate = requestDateTime.date.formatIsoZulu()
            else -> journeyItem.departureDate = Date().formatIsoZulu()
        }
    }

    private fun getCurrentJourneyJson(): String? =
        journeyRequest?.from?.poi?.let { gson.toJson(it) }

    /**
     * Only the first journey of the first TRANSPORT group is used.
     */
    private fun getTransportJourneyJson(): String? {
        val journey = journeysByType["TRANSPORT"]?.firstOrNull()?.results?.journeys?.firstOrNull()
        return journey?.let { gson.toJson(it) }
    }

    private fun getSecondaryJourneyJson(): String? =
        journeyRequest?.to?.poi?.let { gson.toJson(it) }

    /**
     * Operator ids are deduplicated before the brand lookup, so each operator appears once. Ids
     * with no brand entry are dropped. For example, a PARK leg and a VTC leg with id x and a
     * bike-sharing leg with id y give "nameX, nameY".
     */
    private fun buildOperatorNames(
        journey: Group2.Results.Journey,
        paths: List<Group2.Results.Journey.Leg>,
    ): String = paths
        .mapNotNull { path ->
            val mode = TransportMode.fromValue(path.mode)
            when (mode) {
                TransportMode.VTC -> path.vtcInformation?.operatorId
                TransportMode.FREEFLOATINGVEHICLECHECKIN,
                TransportMode.FREEFLOATINGVEHICLECHECKOUT,
                TransportMode.FREEFLOATINGVEHICLEINFORMATION -> path.freeFloatingVehicleInformation?.operatorId

                TransportMode.CARRENTALCHECKIN -> path.carRentalStation?.operatorId
                TransportMode.BIKESHARINGSTATION -> path.bikesharingstation?.operatorId
                // Every ridesharing leg reports the journey-level operator rather than a per-leg
                // value.
                TransportMode.RIDESHARING -> journey.ridesharingOperator
                TransportMode.PARK -> path.parking?.operatorId
                else -> null
            }
        }
        .distinct()
        .mapNotNull { operatorId ->
            val operator = appNetworkManager.network.brands[operatorId]
            operator?.name
        }
        .joinToString()

    /**
     * Uses the same mode mapping as buildOperatorNames, but other modes fall back to the vehicle
     * journey's operator. Ids stay raw and are neither deduplicated nor resolved to names, so two
     * legs with operator x give "x, x".
     */
    private fun buildPathLabels(
        journey: Group2.Results.Journey,
        paths: List<Group2.Results.Journey.Leg>,
    ): String = paths
        .mapNotNull { path ->
            val mode = TransportMode.fromValue(path.mode)
            when (mode) {
                TransportMode.VTC -> path.vtcInformation?.operatorId
                TransportMode.FREEFLOATINGVEHICLECHECKIN,
                TransportMode.FREEFLOATINGVEHICLECHECKOUT,
                TransportMode.FREEFLOATINGVEHICLEINFORMATION -> path.freeFloatingVehicleInformation?.operatorId

                TransportMode.CARRENTALCHECKIN -> path.carRentalStation?.operatorId
                TransportMode.BIKESHARINGSTATION -> path.bikesharingstation?.operatorId
                TransportMode.RIDESHARING -> journey.ridesharingOperator
                TransportMode.PARK -> path.parking?.operatorId
                else -> path.vehiclejourney?.operatorId

            }
        }
        .filterNotNull().joinToString()

    /**
     * The pricing total wins over the journey total. The value is truncated with toInt before
     * being compared to 300, 600 and 1000. For example, 450 gives "3 - 6€", 300.9 gives "0 - 3€",
     * and null, zero or negative gives "0".
     */
    private fun getPriceLabel(journey: Group2.Results.Journey): String {
        return when (val total = journey.pricing?.totalcost ?: journey.totalcost) {
            null -> "0"
            else -> {
                when {
                    total.toInt() <= 0 -> "0"
                    total.toInt() <= 300 -> "0 - 3€"
                    total.toInt() <= 600 -> "3 - 6€"
                    total.toInt() <= 1000 -> "6 à 10€"
                    else -> "+ de 10€"
                }
            }
        }

    }

    /**
     * Parameters are listed in a fixed order. The time value is (totaltime / 60) % 60, so 5400
     * gives 30. The fastest flag is false for one result and otherwise true only when no journey
     * has a smaller totaltime, with null counted as 0. A blank operator string becomes NO_MSP.
     * Distance sums each leg's distance after truncating it to Int.
     */
    private fun buildStatistics(
        journeySelected: Group2.Results.Journey,
        journeyType: String,
        journeyGroup: Group2.Results,
        journeys: List<Group2.Results.Journey>,
        operator: String?,
        connections: Pair<String, Int>,
        operatorConnections: String,

    ): List<KeyValue<*>> = listOf(
        // Catégorie hành trình
        StringParam(
            ValueEvent.RI_CATEGORY.value,
            journeyType
        ),

        // Thời lượng tính theo phút
        IntParam(
            ValueEvent.RI_TIME.value,
            journeySelected.totaltime?.let { (it / 60) % 60 } ?: 0
        ),

        // Số bước di chuyển

        IntParam(
            ValueEvent.RI_NB_STEP.value,
            journeySelected.paths.size
        ),

        // Có phải nhanh nhất hay không
        BooleanParam(
            ValueEvent.RI_FASTEST.value,
            value = (journeys.takeIf { it.size > 1 }?.let { list ->
                list.none { (it.totaltime ?: 0) < (journeySelected.totaltime ?: 0) }
            }) ?: false


        ),

        // Tổng số kết quả
        IntParam(
            ValueEvent.RI_NB_RESULT.value,
            journeys.size
        ),

        StringParam(
            ValueEvent.RI_MODE_CONNECTION.value,
            connections.first,
        ),

        IntParam(
            ValueEvent.RI_NB_CONNECTION.value,
            connections.second
        ),

        StringParam(
            ValueEvent.RI_MSP_CONNECTION.value,
            operatorConnections,
        ),

        StringParam(
            ValueEvent.MSP.value,
            operator?.takeIf { it.isNotBlank() } ?: ValueEvent.NO_MSP.value
        ),

        // Thông tin thẻ hành trình
        StringParam(
            ValueEvent.ITEM_SELECTED.value,
            journeySelected.id ?: "N/A"
        ),
        StringParam(
            ValueEvent.ITEM_LIST_ID.value,
            journeyGroup.journeysId ?: "N/A"
        ),
        StringParam(
            ValueEvent.RI_PRICE.value,
            getPriceLabel(journeySelected)
        ),
        IntParam(
            ValueEvent.RI_WALK_DISTANCE.value,
            journeySelected.totaldistancewalker ?: 0
        ),
        StringParam(
            ValueEvent.RI_DISTANCE.value,
            journeySelected.paths.mapNotNull { it.distance?.toInt() }.sum().toString()
        ),
    )

    /**
     * Unparseable mode strings are logged and dropped. Walking, check-in/out, free-floating and
     * bike-sharing station modes are then removed. The label joins the distinct keys, or is
     * NO_CONNECTION when none remain. The count is the number of remaining modes minus one, with a
     * floor of 0, and it counts repeats. For example, two remaining legs of the same mode give a
     * one-key label and a count of 1.
     */
    private fun getConnectionSummary(modes: List<String>): Pair<String, Int> {
        val filteredModes =
            modes.map { mode ->
                try {
                    TransportMode.fromValue(mode)
                } catch (exception: Exception) {
                    Logger2.logValue(String::class.simpleName ?: "Unknown", mode, Exception(exception))
                    null
                }
            }.filterNotNull().toMutableList().also { list ->
                list.removeAll(
                    listOf(
                        TransportMode.WALK,
                        TransportMode.RIDESHARINGCHECKIN,
                        TransportMode.RIDESHARINGCHECKOUT,
                        TransportMode.FREEFLOATINGVEHICLECHECKIN,
                        TransportMode.FREEFLOATINGVEHICLECHECKOUT,
                        TransportMode.FREEFLOATINGVEHICLEINFORMATION,
                        TransportMode.BIKESHARINGSTATION,
                    )
                )
            }
        val connectionLabel = filteredModes.map { mode ->
            try {
                mode.key
            } catch (exception: Exception) {
                Logger2.logValue(TransportMode::class.simpleName ?: "Unknown", mode, Exception(exception))
                null
            }
        }
            .filterNotNull()
            .distinct()
            .joinToString()
            .ifEmpty { ValueEvent.NO_CONNECTION.value }
        // maxOf keeps the count at 0 when no modes remain.
        val connectionNumber: Int = maxOf(0, filteredModes.size - 1)

        return connectionLabel to connectionNumber
    }
}
