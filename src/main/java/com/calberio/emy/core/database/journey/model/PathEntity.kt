/*
 * Describes one path of a journey and links back to its JourneyEntity through journeyUid.
 */
package com.calberio.emy.core.database.journey.model

import app.line3.TransportMode
import java.util.Date

/**
 * mode, start, end, both dates, actions and display are required. distance and duration default to
 * 0, so an omitted value reads as zero, not null.
 */
data class PathEntity(
    val uid: Long = 0,

    val journeyUid: Long = 0,

    val distance: Int = 0,

    val duration: Long = 0,

    val endDate: Date,

    val extraData: ExtraDataEntity? = null,

    val mode: TransportMode,

    val start: StopPointEntity,

    val end: StopPointEntity,

    val startDate: Date,

    val actions: String,

    val display: PathDisplayEntity,

    val previousWaitingTime: Int? = null,

    val note: String? = null,
)
