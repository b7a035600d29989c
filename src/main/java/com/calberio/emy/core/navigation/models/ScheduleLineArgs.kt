/*
 * Serializable navigation argument for a schedule line: only lineId is required, the rest are
 * optional and isExplicitNow defaults to false.
 */
package com.calberio.emy.core.navigation.models

import kotlinx.serialization.Serializable

@Serializable
data class ScheduleLineArgs(
    val lineId: String,
    val stopPointId: String? = null,
    val terminus: String? = null,
    val direction: String? = null,
    val fromDateTime: String? = null,
    val isExplicitNow: Boolean = false
)
