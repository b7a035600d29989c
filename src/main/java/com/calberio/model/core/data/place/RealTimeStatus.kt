package com.calberio.model.core.data.place

/**
 * Where a departure time comes from: the timetable, live vehicle data, or the stop's own display
 * board.
 */
enum class RealTimeStatus {
    THEORETIC,
    REALTIME,
    DISPLAYINFO,
}
