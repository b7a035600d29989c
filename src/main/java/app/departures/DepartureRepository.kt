/*
 * Declares the Store5 caches the departures feature reads from. Most are keyed by a String id and
 * yield a value wrapped in Result. lineInfos, placeInfos and groupedDepartures use structured
 * keys, so cache hits depend on the equality of those key types. stopList and noticeList yield
 * plain lists without a Result wrapper.
 */
package app.departures

import com.calberio.core.utilities.result.Result
import org.mobilenativefoundation.store.store5.Store
import transit.schedule.DepartureResponse
import transit.schedule.DirectionSchedules
import transit.schedule.GroupedTimeSchedule
import transit.schedule.MapPoint
import transit.schedule.PointOfInterest
import app.line3.Line

interface DepartureRepository {
    val stopInfos: Store<String, Result<DepartureResponse.StopPoint>>
    /**
     * SearchContext is a sealed class of data classes, so a Generic and a Proximity key with the
     * same id are distinct entries.
     */
    val lineInfos: Store<SearchContext, Result<DepartureResponse.StopArea>>
    val routeInfos: Store<String, Result<DepartureResponse.BikeParkDomain>>
    val stopPointInfos: Store<String, Result<DepartureResponse.Trip>>
    val vehicleInfos: Store<String, Result<MapPoint.Vehicle>>
    val serviceInfos: Store<String, Result<DepartureResponse.BikeParkDetail>>
    val tripInfos: Store<String, Result<MapPoint.Park>>
    val placeInfos: Store<ScheduleRequest, Result<DirectionSchedules>>
    val networkInfos: Store<String, Result<DepartureResponse.SecureBikeParkDomain>>
    val alertInfos: Store<String, Result<PointOfInterest.BikeSharingStation>>
    /**
     * Unlike most stores here, the value is a bare list, so callers get no Result to inspect.
     */
    val stopList: Store<String, List<DepartureResponse.StopPoint>>
    val fareInfos: Store<String, Result<DepartureResponse.FountainItem>>
    val timetableInfos: Store<String, Result<DepartureResponse.RideSharingStation>>
    val noticeList: Store<String, List<Line>>
    val operatorInfos: Store<String, Result<DepartureResponse.ParkAndRideDetail>>
    /**
     * The key is a data class, so the same modes in a different order form a different cache
     * entry.
     */
    val groupedDepartures: Store<
        UpcomingGroupedPointDeparturesKey,
        Result<List<GroupedTimeSchedule>>,
        >
    val calendarInfos: Store<String, Result<DepartureResponse.CarSharingItem>>
    val facilityInfos: Store<String, Result<DepartureResponse.Station>>
    val accessInfos: Store<String, Result<DepartureResponse.EntranceItem>>
    val priceInfos: Store<String, Result<DepartureResponse.StationInfo>>
}
