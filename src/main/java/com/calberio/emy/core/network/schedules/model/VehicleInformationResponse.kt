/*
 * Holds only a vehicle number, which decodes as null when its key is absent.
 */
package com.calberio.emy.core.network.schedules.model

import kotlinx.serialization.Serializable

@Serializable
data class VehicleInformationResponse(
    val vehicleNumber: String? = null,
)
