package app.position

import n00.c_2

/**
 * Both coordinates are private, so only this class can read them back.
 */
data class UserPositionBodyRequest(
    @c_2("latitude") private val latitude: Double,
    @c_2("longitude") private val longitude: Double,
)
