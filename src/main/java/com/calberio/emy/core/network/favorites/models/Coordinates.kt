/*
 * Holds a serializable pair of latitude and longitude values as doubles.
 */
package com.calberio.emy.core.network.favorites.models

import kotlinx.serialization.Serializable

@Serializable
data class Coordinates(
    val lat: Double,
    val lon: Double,
)
