package app.elevators.data

import app.elevators.domain.ElevatorInfo
import app.elevators.domain.ElevatorMap
import logging.Logger2 as Logger
import app.util.parseDate
import java.util.Date

/**
 * Maps a `StopAreaElevatorResponse` to an `ElevatorInfo`
 */
internal fun StopAreaElevatorResponse.toElevatorStop(lastUpdate: Date?): ElevatorInfo {
    // Stop area id, name and lastUpdate must be non-null or this throws. Wheelchair boarding is
    // always null here.
    return ElevatorInfo(
        stopPointId = stopAreaId!!,
        stopPointName = stopAreaName!!,
        wheelchairBoarding = null,
        lastUpdate = lastUpdate!!,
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

/**
 * Blank situation and direction are shown as "-"; a missing state update date falls back to now
 */
internal fun ElevatorResponse.toElevatorItem(): ElevatorInfo.Elevator {
    val situationText = situation?.takeUnless { it.isBlank() } ?: "-"
    val directionText = direction?.takeUnless { it.isBlank() } ?: "-"
    // A null or unknown state falls back to NO_INFO instead of failing.
    val elevatorState = ElevatorInfo.State.fromValue(state) ?: ElevatorInfo.State.NO_INFO
    val stateUpdateDate = stateUpdate?.parseDate("yyyy-MM-dd HH:mm:ss") ?: Date()
    // Unlike the state update date, these two dates stay null when absent.
    val stateEndPrevisionDate = stateEndPrevision?.parseDate("yyyy-MM-dd HH:mm:ss")
    val stateChangeUpdateDate = stateChangeUpdate?.parseDate("yyyy-MM-dd HH:mm:ss")
    // Arguments are positional: the change update date comes before the end prevision date.
    return ElevatorInfo.Elevator(
        id,
        label,
        situationText,
        directionText,
        elevatorState,
        stateUpdateDate,
        stateChangeUpdateDate,
        stateEndPrevisionDate
    )
}

/**
 * Stop areas without a stop id are skipped
 */
internal fun ElevatorsResponse.toElevatorMap(): ElevatorMap {
    // Entries are keyed by stopPointId, not stopAreaId. A duplicate stopPointId keeps the last entry,
    // because associate overwrites earlier keys.
    val elevatorsByStop = stopAreasElevatorsInfos
        .filter { it.stopPointId != null }
        .associate { it.stopPointId!! to it.toElevatorStop(timestamp) }
    // A null or unknown overall state becomes NO_INFO.
    return ElevatorMap(ElevatorMap.State.fromValue(state) ?: ElevatorMap.State.NO_INFO, elevatorsByStop)
}
