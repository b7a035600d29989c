/*
 * Turns the parsed accessibility response into the domain SeldeRen. Any exception from the inner
 * mapping becomes a null elevatorInfo, and an elevator whose own mapping throws is logged and left
 * out instead of failing the whole stop.
 */
package app.elevators.data

import app.elevators.domain.SeldeRen
import app.elevators.domain.ElevatorInfo
import logging.Logger2 as Logger
import app.util.parseDate

/**
 * Maps an accessibility infos response to the domain accessibility infos
 */
internal fun SeldeRenResponse.toSeldeRen(): SeldeRen {
    return SeldeRen(
        elevatorInfo = runCatching { elevatorInfo?.toElevatorInfo() }.getOrNull()
    )
}

/**
 * Throws if stopAreaId, stopAreaName or lastUpdate is null, or if parseDate gives null.
 */
internal fun ElevatorInfoResponse.toElevatorInfo(): ElevatorInfo {
    return ElevatorInfo(
        stopPointId = stopAreaId!!,
        stopPointName = stopAreaName!!,
        wheelchairBoarding = wheelchairBoarding,
        lastUpdate = lastUpdate?.parseDate("yyyy-MM-dd HH:mm:ss")!!,
        elevators = elevators.mapNotNull {
            try {
                it.toElevatorItem()
            } catch (e: Exception) {
                Logger.error(ElevatorResponse::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        }
    )
}
