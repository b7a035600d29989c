/*
 * Holds one line's identity and display data from a stop point schedules payload, decoded with
 * kotlinx.serialization.
 */
package com.calberio.emy.core.network.schedules.model

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any key missing from the JSON still decodes.
 */
@Serializable
data class StopPointSchedulesLineResponse(
    val id: String? = null,
    val operatorId: String? = null,
    val mode: String? = null,
    val imageName: String? = null,
    val imageUrl: String? = null,
    val color: String? = null,
    val subMode: String? = null,
    val textColor: String? = null,
    val sName: String? = null,
    val lName: String? = null,
    val subNetwork: LineSubnetworkResponse? = null,
)
