package app.departures

import com.calberio.core.utilities.result.Result
import app.flow.Flow2
import transit.schedule.DepartureResponse
import transit.schedule.DirectionSchedules
import transit.schedule.GroupedTimeSchedule
import app.line3.Line

/**
 * Each property is keyed by the value needed to look it up; most use a string id.
 */
interface DepartureRepository {
    val stopInfos: Flow2<String, Result<DepartureResponse.StopPoint>>
    /**
     * Keyed by SearchContext, so the id together with its context selects the result.
     */
    val lineInfos: Flow2<SearchContext, Result<DepartureResponse.StopArea>>
    val routeInfos: Flow2<String, Result<DepartureResponse.BikeParkDomain>>
    val stopPointInfos: Flow2<String, Result<DepartureResponse.StopPointInfo>>
    val vehicleInfos: Flow2<String, Result<DepartureResponse.VehicleInfo>>
    val serviceInfos: Flow2<String, Result<DepartureResponse.ServiceInfo>>
    val tripInfos: Flow2<String, Result<DepartureResponse.TripInfo>>
    val placeInfos: Flow2<ScheduleRequest, Result<DirectionSchedules>>
    val networkInfos: Flow2<String, Result<DepartureResponse.SecureBikeParkDomain>>
    val alertInfos: Flow2<String, Result<DepartureResponse.BikeSharingStation>>
    /**
     * Lists are returned without a Result wrapper, so failures are not expressed in their type.
     */
    val stopList: Flow2<String, List<DepartureResponse.StopPoint>>
    val fareInfos: Flow2<String, Result<DepartureResponse.FountainItem>>
    val timetableInfos: Flow2<String, Result<DepartureResponse.TimetableInfo>>
    val noticeList: Flow2<String, List<Line>>
    val operatorInfos: Flow2<String, Result<DepartureResponse.OperatorInfo>>
    /**
     * Keyed by the mode list together with the point id.
     */
    val groupedDepartures: Flow2<
        UpcomingGroupedPointDeparturesKey,
        Result<List<GroupedTimeSchedule>>,
        >
    val calendarInfos: Flow2<String, Result<DepartureResponse.CalendarInfo>>
    val facilityInfos: Flow2<String, Result<DepartureResponse.FacilityInfo>>
    val accessInfos: Flow2<String, Result<DepartureResponse.AccessInfo>>
    val priceInfos: Flow2<String, Result<DepartureResponse.StationInfo>>
}
