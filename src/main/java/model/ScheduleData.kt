package model

import app.transit3.DirectionRef
import app.transit3.StopArea
import app.transit3.StopPoint
import app.transit3.TransportLine

/**
 * What a favourite schedule points at: its line, the stops it is read at and its direction. It is
 * stored as the JSON of the schedules table's data column.
 */
class ScheduleData {
    var line: TransportLine? = null
    var stopArea: StopArea? = null
    var stopPoint: StopPoint? = null
    var fromStopArea: StopArea? = null
    var toStopArea: StopArea? = null
    var direction: DirectionRef? = null
    var destinationName: String? = null
    var directionId: String? = null
}
