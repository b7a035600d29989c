/*
 * Rows for a transport screen. Bus and Services default their id to a fresh random UUID, so two
 * default-built instances are unequal. Stop and Line take an explicit id plus accessibility
 * equipment.
 */
package app.transport2

import app.info.ElevatorInfo
import app.line3.TransportMode
import com.calberio.instantbase.model.stop.StopPoint
import java.util.UUID

sealed class TransportItem {
    data class Bus(val id: String = UUID.randomUUID().toString()) : TransportItem()
    data class Services(val id: String = UUID.randomUUID().toString()) : TransportItem()
    /**
     * Line, mode and elevator info are nullable, so a stop may exist without them.
     */
    data class Stop(
        val id: String,
        val stopPoint: StopPoint,
        val equipments: List<AccessibilityType>,
        val associatedLine: app.line2.Line?,
        val associatedMode: TransportMode?,
        val elevatorInfo: ElevatorInfo?
    ) : TransportItem()

    data class Line(
        val id: String,
        val line: app.line2.Line,
        val equipments: List<AccessibilityType>
    ) : TransportItem()
}
