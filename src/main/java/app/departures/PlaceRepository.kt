package app.departures

import android.content.Context
import app.line3.Line
import app.logging.LoggerHelper
import app.places.R
import app.transit.LineResponse2
import app.transit.StopPointResponse
import app.transit.toLine
import app.transit.toStopAreaDomain
import app.transit.toStopPoint
import app.transit4.WsSchedulesResponse
import app.transit4.toBikeParkDetail
import app.transit4.toBikeParkDomain
import app.transit4.toBikeRentalAgency
import app.transit4.toBikeSharingStation
import app.transit4.toEntranceItem
import app.transit4.toLines
import app.transit4.toMapPointOfInterest
import app.transit4.toMapStation
import app.transit4.toPark
import app.transit4.toParkAndRideDetail
import app.transit4.toRideSharingPark
import app.transit4.toRideSharingStation
import app.transit4.toSecureBikeParkDomain
import app.transit4.toStation
import app.transit4.toStationInfo
import app.transit4.toStopArea
import app.transit4.toSummary
import app.transit4.toTripModel
import app.transit4.toVehicleModel
import com.calberio.core.utilities.result.Result
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import sl1.e_2
import sl1.g_2
import sl1.j_2
import sl1.k_2
import transit.schedule.DepartureResponse
import transit.schedule.DirectionSchedules
import transit.schedule.GroupedTimeSchedule

/**
 * Exposes each remote place lookup through a cache keyed by id or request. Remote failures come
 * back as Result.Failure values or as empty lists; the loaders do not rethrow them.
 */
internal class PlaceRepository(
    private val remoteDataSource: PlaceRemoteDataSource,
    private val applicationContext: Context,
) : DepartureRepository {

    // Applies an in-memory cache policy with the given duration.
    private fun <K : Any, V : Any> k_2<K, V>.withCacheDuration(duration: Duration = 1.minutes): k_2<K, V> {
        // Every cache below uses the one-minute default except the two departure caches, which
        // pass 15 seconds.
        return a(g_2.a<K, V>().c(duration).a())
    }

    private val stopPoint = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getStopPoint(placeId)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.toStopPoint())
        }
    }).withCacheDuration().build()

    /**
     * A failed request yields an empty list, so callers see the same thing as a stop area with no
     * stop points.
     */
    private val stopPointsInStopArea = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getStopPointsInStopArea(placeId)) {
            is Result.Failure -> emptyList()
            is Result.Success -> result.data.mapNotNull {
                // Each item is mapped on its own, so one malformed stop point is reported and
                // dropped instead of losing the whole list.
                try {
                    it.toStopPoint()
                } catch (e: Exception) {
                    LoggerHelper.reportMappingError(StopPointResponse::class.simpleName ?: "Unknown", it, Exception(e))
                    null
                }
            }
        }
    }).withCacheDuration().build()

    /**
     * The locale string is read from resources inside the loader, so it is fetched on each miss
     * rather than once at construction.
     */
    private val stopArea = k_2.a(e_2.c { searchContext: SearchContext ->
        val defaultLocale = applicationContext.resources.getString(R.string.app_name_)
        val response = remoteDataSource.getStopArea(
            placeId = searchContext.id,
            localeStringId = StopAreaContentType.from(defaultLocale, StopAreaContentType.Lines),
            searchContext = searchContext.context,
        )
        // Failures pass through unchanged; only a success is converted to the domain type.
        when (response) {
            is Result.Failure -> response
            is Result.Success -> Result.Success(response.data.toStopAreaDomain())
        }
    }).withCacheDuration().build()

    /**
     * As with stop points, a failed request becomes an empty list and lines that fail to map are
     * reported and skipped.
     */
    private val stopPointLines = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getStopPointLines(placeId)) {
            is Result.Failure -> emptyList()
            is Result.Success -> result.data.lines.mapNotNull {
                try {
                    it.toLine()
                } catch (e: Exception) {
                    LoggerHelper.reportMappingError(LineResponse2::class.simpleName ?: "Unknown", it, Exception(e))
                    null
                }
            }
        }
    }).withCacheDuration().build()

    private val bikeHouse = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getBikeHouse(placeId = placeId)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.toBikeParkDomain())
        }
    }).withCacheDuration().build()

    private val talnoTorStation = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getTalnoTorStation(placeId)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.toTripModel())
        }
    }).withCacheDuration().build()

    private val carSharingStation = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getCarSharingStation(placeId)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.toMapStation())
        }
    }).withCacheDuration().build()

    private val parking = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getParking(placeId)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.toPark())
        }
    }).withCacheDuration().build()

    private val chargingStation = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getChargingStation(placeId)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.toStopArea())
        }
    }).withCacheDuration().build()

    private val pointOfSale = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getPointOfSale(placeId)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.toStationInfo())
        }
    }).withCacheDuration().build()

    private val freeFloatingVehicle = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getFreeFloatingVehicle(placeId)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.toVehicleModel())
        }
    }).withCacheDuration().build()

    private val bikePark = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getBikePark(placeId)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.toBikeParkDetail())
        }
    }).withCacheDuration().build()

    private val bikeRentalAgency = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getBikeRentalAgency(placeId)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.toBikeRentalAgency())
        }
    }).withCacheDuration().build()

    private val parkAndRide = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getParkAndRide(placeId)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.toParkAndRideDetail())
        }
    }).withCacheDuration().build()

    private val pointOfInterest = k_2.a(e_2.c { poiId: String ->
        when (val result = remoteDataSource.getPointOfInterest(poiId)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.toMapPointOfInterest())
        }
    }).withCacheDuration().build()

    /**
     * The key is the whole DepartureState. This when is an expression, so it must stay exhaustive;
     * it only compiles while Unavailable is the only case.
     */
    private val pointsOfInterest = k_2.a(e_2.c { departureState: DepartureState ->
        val unavailable = when (departureState) {
            is DepartureState.Unavailable -> departureState
        }
        // Title and description of the unavailable state are the request arguments. A failed
        // request gives an empty list.
        when (val result = remoteDataSource.getPointsOfInterest(unavailable.title, unavailable.description)) {
            is Result.Failure -> emptyList()
            is Result.Success -> result.data.map { it.toMapPointOfInterest() }
        }
    }).withCacheDuration().build()

    private val bikeSharingStation = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getBikeSharingStation(placeId)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.toBikeSharingStation())
        }
    }).withCacheDuration().build()

    private val groupedPoint = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getGroupedPoint(placeId)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.toStation())
        }
    }).withCacheDuration().build()

    /**
     * A mapping exception is logged and turned into a Failure, so callers get a Result instead of
     * an exception.
     */
    private val entrance = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getEntrance(placeId)) {
            is Result.Failure -> result
            is Result.Success -> try {
                Result.Success(result.data.toEntranceItem())
            } catch (e: Exception) {
                LoggerHelper.reportError(e)
                Result.Failure(e)
            }
        }
    }).withCacheDuration().build()

    /**
     * The request type only picks the endpoint. Both endpoints take (id, context) and return the
     * same response shape, so one conversion serves both.
     */
    private val upcomingDepartures = k_2.a(e_2.c { scheduleRequest: ScheduleRequest ->
        val mapFlow: suspend (String, String) -> Result<WsSchedulesResponse> =
            when (scheduleRequest.type) {
                ScheduleRequest.ScheduleRequestType.StopArea -> remoteDataSource::getStopAreaUpcomingDepartures
                ScheduleRequest.ScheduleRequestType.StopPoint -> remoteDataSource::getStopPointUpcomingDepartures
            }
        // The whole ScheduleRequest is the key, so the same id with a different context or type is
        // fetched and kept separately.
        when (val result = mapFlow(scheduleRequest.id, scheduleRequest.context)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.toSummary())
        }
    })
        .a(g_2.a<ScheduleRequest, Result<DirectionSchedules>>().c(15.seconds).a())
        .build()

    /**
     * The key combines modes and pointId, so each mode selection for the same point has its own
     * entry.
     */
    private val upcomingGroupedPointDepartures = k_2.a(e_2.c { key: UpcomingGroupedPointDeparturesKey ->
        when (val result = remoteDataSource.getGroupedPointUpcomingDepartures(
            modes = key.modes,
            pointId = key.pointId,
        )) {
            is Result.Failure -> result
            is Result.Success -> try {
                Result.Success(result.data.toLines())
            } catch (e: Exception) {
                LoggerHelper.reportError(e)
                Result.Failure(e)
            }
        }
    }).a(g_2.a<UpcomingGroupedPointDeparturesKey, Result<List<GroupedTimeSchedule>>>().c(15.seconds).a()).build()

    /**
     * These overrides only return the caches built above, so every read shares one instance. The
     * override names do not follow the backing fields, for example placeInfos serves upcoming
     * departures and routeInfos serves bike houses.
     */
    override val stopInfos: j_2<String, Result<DepartureResponse.StopPoint>> get() = stopPoint
    override val lineInfos: j_2<SearchContext, Result<DepartureResponse.StopArea>> get() = stopArea
    override val noticeList: j_2<String, List<Line>> get() = stopPointLines
    override val stopPointInfos: j_2<String, Result<DepartureResponse.TalnoTorStation>> get() = talnoTorStation
    override val vehicleInfos: j_2<String, Result<DepartureResponse.FreeFloatingVehicle>> get() = freeFloatingVehicle
    override val serviceInfos: j_2<String, Result<DepartureResponse.BikePark>> get() = bikePark
    override val placeInfos: j_2<ScheduleRequest, Result<DirectionSchedules>> get() = upcomingDepartures
    override val alertInfos: j_2<String, Result<DepartureResponse.BikeSharingStation>> get() = bikeSharingStation
    override val routeInfos: j_2<String, Result<DepartureResponse.BikeParkDomain>> get() = bikeHouse
    override val groupedDepartures: j_2<UpcomingGroupedPointDeparturesKey, Result<List<GroupedTimeSchedule>>> get() = upcomingGroupedPointDepartures
    override val calendarInfos: j_2<String, Result<DepartureResponse.CarSharingStation>> get() = carSharingStation
    /**
     * Built directly in the initializer rather than through a private field. It is still created
     * once, when the repository is constructed.
     */
    override val tripInfos: j_2<String, Result<DepartureResponse.RideSharingPark>> = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getRideSharingPark(placeId)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.toRideSharingPark())
        }
    }).withCacheDuration().build()

    override val facilityInfos: j_2<String, Result<DepartureResponse.GroupedPoint>> get() = groupedPoint
    override val operatorInfos: j_2<String, Result<DepartureResponse.ParkAndRide>> get() = parkAndRide
    override val timetableInfos: j_2<String, Result<DepartureResponse.RideSharingStation>> = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getRideSharingStation(placeId)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.toRideSharingStation())
        }
    }).withCacheDuration().build()

    override val fareInfos: j_2<String, Result<DepartureResponse.FountainItem>> get() = pointOfInterest
    override val priceInfos: j_2<String, Result<DepartureResponse.StationInfo>> get() = pointOfSale
    /**
     * The list has no Result wrapper. A failed request and a stop area without stop points both
     * give an empty list.
     */
    override val stopList: j_2<String, List<DepartureResponse.StopPoint>> get() = stopPointsInStopArea
    override val networkInfos: j_2<String, Result<DepartureResponse.SecureBikeParkDomain>> = k_2.a(e_2.c { placeId: String ->
        when (val result = remoteDataSource.getSecureBikePark(placeId)) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.data.toSecureBikeParkDomain())
        }
    }).withCacheDuration().build()

    override val accessInfos: j_2<String, Result<DepartureResponse.Entrance>> get() = entrance
}
