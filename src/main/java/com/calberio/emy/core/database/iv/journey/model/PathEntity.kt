/*
 * Describes one path linked to a journey by journeyUid, with start and end stops, dates, mode, an
 * actions string and display flags; only extraData and previousWaitingTime may be null.
 */
package com.calberio.emy.core.database.iv.journey.model

import transport.Mode
import java.util.Date

data class PathEntity(
    val uid: Long,
    val journeyUid: Long,
    val distance: Int,
    val duration: Long,
    val endDate: Date,
    val extraData: ExtraDataEntity?,
    val mode: Mode,
    val start: StopPointEntity,
    val end: StopPointEntity,
    val startDate: Date,
    val actions: String,
    val display: PathDisplayEntity,
    val previousWaitingTime: Int?
)
