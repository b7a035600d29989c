/*
 * Wraps each lookup of the place remote data source in a Store5 store with an in-memory cache.
 * Each fetcher calls one data-source method and converts the response to a domain model with a
 * mapper extension. Entries expire one minute after write, except the two upcoming-departures
 * stores, which use fifteen seconds. Because the fetcher output is the Result or list itself, an
 * error or an empty fallback is cached for the same time as a success. All stores are built once
 * when the repository is constructed and share the remote data source and the application context;
 * the DepartureRepository overrides hand them out under the interface's names.
 */
package app.departures

import android.content.Context
import app.line3.Line
import logging.Logger2 as LoggerHelper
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
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import transit.schedule.DepartureResponse
import transit.schedule.DirectionSchedules
import transit.schedule.GroupedTimeSchedule
import transit.schedule.MapPoint
import transit.schedule.PointOfInterest

/**
 * Exposes each remote place lookup through a cache keyed by id or request. Remote failures come
 * back as Result.Error values or as empty lists; the loaders do not rethrow them.
 */
internal class PlaceRepository(
    private val remoteDataSource: PlaceRemoteDataSource,
    private val applicationContext: Context,
) : DepartureRepository {

    // Applies an in-memory cache policy with the given duration.
    private fun <K : Any, V : Any> StoreBuilder<K, V>.withCacheDuration(duration: Duration = 1.minutes): StoreBuilder<K, V> {
        // Expiry counts from the time an entry is written, not from its last read. Every call in
        // this class uses the one-minute default.
        return cachePolicy(MemoryPolicy.builder<K, V>().setExpireAfterWrite(duration).build())
    }

    /**
     * An error is passed on as the same Result object; only a success is mapped. Results are
     * cached per place id.
     */
    private val stopPoint = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getStopPoint(placeId)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toStopPoint())
        }
    }).withCacheDuration().build()

    /**
     * A failed request yields an empty list, so for one minute callers cannot tell a failure from
     * a stop area with no stop points.
     */
    private val stopPointsInStopArea = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getStopPointsInStopArea(placeId)) {
            is Result.Error -> emptyList()
            is Result.Success -> result.data.mapNotNull {
                // The try is per item, so one response that cannot be mapped drops only that item
                // and the rest of the list is kept.
                try {
                    it.toStopPoint()
                } catch (e: Exception) {
                    // simpleName is nullable in Kotlin, hence the fallback label. The failing item
                    // itself is passed along with the report, and the caught exception is wrapped
                    // as the cause of a new Exception.
                    LoggerHelper.reportMappingError(StopPointResponse::class.simpleName ?: "Unknown", it, Exception(e))
                    // Returning null here removes the item through mapNotNull.
                    null
                }
            }
        }
    }).withCacheDuration().build()

    /**
     * Keyed by the whole SearchContext, so two searches for the same id with different contexts
     * are cached separately.
     */
    private val stopArea = StoreBuilder.from(Fetcher.of { searchContext: SearchContext ->
        val defaultLocale = applicationContext.resources.getString(R.string.app_name_)
        // The fields request combines a string resource read from the application context at fetch
        // time with the Lines content type. A null context is sent as an empty string.
        val response = remoteDataSource.getStopArea(
            id = searchContext.id,
            fields = StopAreaContentType.from(defaultLocale, StopAreaContentType.Lines),
            context = searchContext.context.orEmpty(),
        )
        // Errors from the stop-area call are passed through; a success is mapped with
        // toStopAreaDomain.
        when (response) {
            is Result.Error -> response
            is Result.Success -> Result.Success(response.data.toStopAreaDomain())
        }
    }).withCacheDuration().build()

    /**
     * Works like the stop-point list above, but over the lines of the response. A request failure
     * again becomes an empty list.
     */
    private val stopPointLines = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getStopPointLines(placeId)) {
            is Result.Error -> emptyList()
            is Result.Success -> result.data.lines.mapNotNull {
                try {
                    it.toLine()
                } catch (e: Exception) {
                    // Mapping failures are reported under the LineResponse2 class name.
                    LoggerHelper.reportMappingError(LineResponse2::class.simpleName ?: "Unknown", it, Exception(e))
                    null
                }
            }
        }
    }).withCacheDuration().build()

    /**
     * Bike-house detail, exposed as routeInfos.
     */
    private val bikeHouse = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getBikeHouse(id = placeId)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toBikeParkDomain())
        }
    }).withCacheDuration().build()

    /**
     * Mapped to a trip model and exposed as stopPointInfos.
     */
    private val talnoTorStation = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getTalnoTorStation(placeId)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toTripModel())
        }
    }).withCacheDuration().build()

    /**
     * Car-sharing station, exposed as calendarInfos.
     */
    private val carSharingStation = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getCarSharingStation(placeId)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toMapStation())
        }
    }).withCacheDuration().build()

    private val parking = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getParking(placeId)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toPark())
        }
    }).withCacheDuration().build()

    /**
     * The charging-station response is mapped with toStopArea.
     */
    private val chargingStation = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getChargingStation(placeId)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toStopArea())
        }
    }).withCacheDuration().build()

    /**
     * Point-of-sale detail, exposed as priceInfos.
     */
    private val pointOfSale = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getPointOfSale(placeId)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toStationInfo())
        }
    }).withCacheDuration().build()

    private val freeFloatingVehicle = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getFreeFloatingVehicle(placeId)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toVehicleModel())
        }
    }).withCacheDuration().build()

    /**
     * Bike-park detail, exposed as serviceInfos.
     */
    private val bikePark = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getBikePark(placeId)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toBikeParkDetail())
        }
    }).withCacheDuration().build()

    private val bikeRentalAgency = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getBikeRentalAgency(placeId)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toBikeRentalAgency())
        }
    }).withCacheDuration().build()

    /**
     * Park-and-ride detail, exposed as operatorInfos.
     */
    private val parkAndRide = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getParkAndRide(placeId)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toParkAndRideDetail())
        }
    }).withCacheDuration().build()

    /**
     * Single point of interest by id, exposed as fareInfos.
     */
    private val pointOfInterest = StoreBuilder.from(Fetcher.of { poiId: String ->
        when (val result = remoteDataSource.getPointOfInterest(poiId)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toMapPointOfInterest())
        }
    }).withCacheDuration().build()

    /**
     * The when expression compiles with only the Unavailable branch, so any DepartureState key
     * reaches the request as Unavailable. Its title and description become the two request
     * arguments.
     */
    private val pointsOfInterest = StoreBuilder.from(Fetcher.of { departureState: DepartureState ->
        val unavailable = when (departureState) {
            is DepartureState.Unavailable -> departureState
        }
        // An error gives an empty list. Items go through plain map with no per-item try, so a
        // mapper exception here is not caught by this fetcher.
        when (val result = remoteDataSource.getPointsOfInterest(unavailable.title, unavailable.description)) {
            is Result.Error -> emptyList()
            is Result.Success -> result.data.map { it.toMapPointOfInterest() }
        }
    }).withCacheDuration().build()

    /**
     * Bike-sharing station, exposed as alertInfos.
     */
    private val bikeSharingStation = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getBikeSharingStation(placeId)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toBikeSharingStation())
        }
    }).withCacheDuration().build()

    /**
     * The grouped-point response is mapped to a Station and exposed as facilityInfos.
     */
    private val groupedPoint = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getGroupedPoint(placeId)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toStation())
        }
    }).withCacheDuration().build()

    /**
     * Unlike most single-item stores, the mapping step is guarded.
     */
    private val entrance = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getEntrance(placeId)) {
            is Result.Error -> result
            is Result.Success -> try {
                // A mapper exception is reported and turned into Result.Error, so it is cached and
                // returned like a remote failure.
                Result.Success(result.data.toEntranceItem())
            } catch (e: Exception) {
                LoggerHelper.reportError(e)
                Result.Error(e)
            }
        }
    }).withCacheDuration().build()

    /**
     * The request type selects which data-source function to call. Both functions take two strings
     * and return Result<WsSchedulesResponse>, so either can be stored in the same function-typed
     * value.
     */
    private val upcomingDepartures = StoreBuilder.from(Fetcher.of { scheduleRequest: ScheduleRequest ->
        val mapFlow: suspend (String, String) -> Result<WsSchedulesResponse> =
            when (scheduleRequest.type) {
                // A stop-area request fetches departures for the whole area.
                ScheduleRequest.ScheduleRequestType.StopArea -> remoteDataSource::getStopAreaUpcomingDepartures
                // A stop-point request fetches departures for the single stop point.
                ScheduleRequest.ScheduleRequestType.StopPoint -> remoteDataSource::getStopPointUpcomingDepartures
            }
        // Arguments are positional: the id goes first and the context second, matching the order
        // of the function type.
        when (val result = mapFlow(scheduleRequest.id, scheduleRequest.context)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toSummary())
        }
    })
        .cachePolicy(MemoryPolicy.builder<ScheduleRequest, Result<DirectionSchedules>>().setExpireAfterWrite(15.seconds).build())
        .build()

    /**
     * Keyed by the modes together with the grouped point id, so each mode selection is fetched and
     * cached on its own.
     */
    private val upcomingGroupedPointDepartures = StoreBuilder.from(Fetcher.of { key: UpcomingGroupedPointDeparturesKey ->
        when (val result = remoteDataSource.getGroupedPointUpcomingDepartures(
            modes = key.modes,
            groupedPointId = key.pointId,
        )) {
            is Result.Error -> result
            is Result.Success -> try {
                // Mapping with toLines is guarded, as in the entrance store.
                Result.Success(result.data.toLines())
            } catch (e: Exception) {
                // The exception is reported before it is returned as an error value.
                LoggerHelper.reportError(e)
                Result.Error(e)
            }
        }
    }).cachePolicy(MemoryPolicy.builder<UpcomingGroupedPointDeparturesKey, Result<List<GroupedTimeSchedule>>>().setExpireAfterWrite(15.seconds).build()).build()

    /**
     * Each getter returns the same private store instance, so all callers of this property share
     * one cache.
     */
    override val stopInfos: Store<String, Result<DepartureResponse.StopPoint>> get() = stopPoint
    override val lineInfos: Store<SearchContext, Result<DepartureResponse.StopArea>> get() = stopArea
    /**
     * Exposes the line list for a stop point; a failure shows up here as an empty list.
     */
    override val noticeList: Store<String, List<Line>> get() = stopPointLines
    override val stopPointInfos: Store<String, Result<DepartureResponse.Trip>> get() = talnoTorStation
    override val vehicleInfos: Store<String, Result<MapPoint.Vehicle>> get() = freeFloatingVehicle
    override val serviceInfos: Store<String, Result<DepartureResponse.BikeParkDetail>> get() = bikePark
    /**
     * Upcoming departures for a stop area or stop point, with the fifteen-second expiry.
     */
    override val placeInfos: Store<ScheduleRequest, Result<DirectionSchedules>> get() = upcomingDepartures
    override val alertInfos: Store<String, Result<PointOfInterest.BikeSharingStation>> get() = bikeSharingStation
    override val routeInfos: Store<String, Result<DepartureResponse.BikeParkDomain>> get() = bikeHouse
    /**
     * Grouped-point departures, also with the fifteen-second expiry.
     */
    override val groupedDepartures: Store<UpcomingGroupedPointDeparturesKey, Result<List<GroupedTimeSchedule>>> get() = upcomingGroupedPointDepartures
    override val calendarInfos: Store<String, Result<DepartureResponse.CarSharingItem>> get() = carSharingStation
    /**
     * Built directly in the override instead of in a private field. It is created once at
     * construction, in declaration order with the other stores.
     */
    override val tripInfos: Store<String, Result<MapPoint.Park>> = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getRideSharingPark(placeId)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toRideSharingPark())
        }
    }).withCacheDuration().build()

    override val facilityInfos: Store<String, Result<DepartureResponse.Station>> get() = groupedPoint
    override val operatorInfos: Store<String, Result<DepartureResponse.ParkAndRideDetail>> get() = parkAndRide
    /**
     * Ride-sharing station store, built inline like tripInfos with the one-minute default.
     */
    override val timetableInfos: Store<String, Result<DepartureResponse.RideSharingStation>> = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getRideSharingStation(placeId)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toRideSharingStation())
        }
    }).withCacheDuration().build()

    override val fareInfos: Store<String, Result<DepartureResponse.FountainItem>> get() = pointOfInterest
    override val priceInfos: Store<String, Result<DepartureResponse.StationInfo>> get() = pointOfSale
    /**
     * Exposes the stop points of a stop area; failures appear as an empty list, as in its fetcher.
     */
    override val stopList: Store<String, List<DepartureResponse.StopPoint>> get() = stopPointsInStopArea
    /**
     * Secure bike-park detail, also built inline with the one-minute default.
     */
    override val networkInfos: Store<String, Result<DepartureResponse.SecureBikeParkDomain>> = StoreBuilder.from(Fetcher.of { placeId: String ->
        when (val result = remoteDataSource.getSecureBikePark(placeId)) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toSecureBikeParkDomain())
        }
    }).withCacheDuration().build()

    /**
     * Entrance detail, where a mapping failure also comes back as Result.Error.
     */
    override val accessInfos: Store<String, Result<DepartureResponse.EntranceItem>> get() = entrance
}
