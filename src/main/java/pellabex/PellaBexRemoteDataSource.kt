/*
 * Wraps two versions of a remote schedule service. The V3 calls return a PellaBexResponse for
 * line, stop area, stop point or from-to queries. The V4 call returns a map of mode-grouped
 * schedules for a stop area. Each method reads the network id from appNetworkManager when called,
 * passes its own arguments through as named parameters, and converts the raw response with
 * toResult. No state is kept between calls, so they can be made in any order.
 */
package pellabex

import app.core.result.toResult
import app.line3.TransportMode
import app.transit4.WsSchedulesModeGroupedPointResponse
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.core.api.InstantCoreServiceV4
import transit.departures.PellaBexResponse

/**
 * @brief Remote data source for next departures endpoints.
 */
class PellaBexRemoteDataSource(
    private val service: InstantCoreServiceV3,
    private val serviceV4: InstantCoreServiceV4,
    private val appNetworkManager: AppNetworkManager
) {
    //region V3 service
    suspend fun getFromToPellaBex(
        lineId: String,
        stopAreaId: String,
        toStopAreaId: String,
        direction: String?
    ): Result<PellaBexResponse> {
        // The network id is not a parameter; it is read on every call, so a network change applies
        // to the next request.
        val response = service.getFromToPellaBex(
            networkId = appNetworkManager.id,
            lineId = lineId,
            fromStopAreaId = stopAreaId,
            toStopAreaId = toStopAreaId,
            direction = direction,
        )
        return response.toResult()
    }

    suspend fun getLinePellaBex(
        lineId: String,
        stopAreaId: String,
        direction: String?
    ): Result<PellaBexResponse> {
        // Same query as getFromToPellaBex, but with no destination stop area.
        val response = service.getLinePellaBex(
            networkId = appNetworkManager.id,
            lineId = lineId,
            stopAreaId = stopAreaId,
            direction = direction
        )
        return response.toResult()
    }

    suspend fun getStopAreaPellaBex(
        stopAreaId: String,
        direction: String?
    ): Result<PellaBexResponse> {
        // A null direction is forwarded as is; no default is chosen here.
        val response = service.getStopAreaPellaBex(
            networkId = appNetworkManager.id,
            stopAreaId = stopAreaId,
            direction = direction
        )
        return response.toResult()
    }

    suspend fun getStopPointPellaBex(stopPointId: String): Result<PellaBexResponse> {
        val response = service.getStopPointPellaBex(networkId = appNetworkManager.id, stopPointId = stopPointId)
        return response.toResult()
    }

    /**
     * Unlike getStopPointPellaBex, this call also filters by line and direction.
     */
    suspend fun getStopPointPellaBexWithDirection(
        lineId: String,
        stopPointId: String,
        direction: String?
    ): Result<PellaBexResponse> {
        val response = service.getStopPointPellaBexWithDirection(
            networkId = appNetworkManager.id,
            lineId = lineId,
            stopPointId = stopPointId,
            direction = direction
        )
        return response.toResult()
    }
    //endregion V3 service

    //region V4 service
    /** Modes without an API name are left out of the request. */
    suspend fun getStopAreaWithModesPellaBex(
        stopAreaId: String,
        modes: List<TransportMode>
    ): Result<Map<String, WsSchedulesModeGroupedPointResponse>> {
        // Order is kept and nulls are dropped, so modes [a named "x", b unnamed] send ["x"]; if no
        // mode has a name, an empty list is sent.
        val assignedModes = modes.mapNotNull { it.apiName() }
        val response = serviceV4.getStopAreaWithModesPellaBex(
            networkId = appNetworkManager.id,
            stopAreaId = stopAreaId,
            modes = assignedModes
        )
        return response.toResult()
    }
    //endregion V4 service
}
