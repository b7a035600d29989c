/*
 * Mutable data holder for a schedule entry that combines a schedule type and transport mode with
 * optional display colors, a short name and a subnetwork.
 */
package com.calberio.emy.core.database.schedules.model

import mode.TransportMode

import com.calberio.emy.core.database.journey.model.SubnetworkEntity

import schedule.ScheduleType

/**
 * Only uid has a default, which is 0; color and textColor stay null until they are set.
 */
data class RecentSchedulesEntity(
    var uid: Int = 0,
    var id: String,
    var name: String,
    var type: ScheduleType,
    var mode: TransportMode,
    var color: Int? = null,
    var textColor: Int? = null,
    var sName: String? = null,
    var subNetwork: SubnetworkEntity? = null,
)
