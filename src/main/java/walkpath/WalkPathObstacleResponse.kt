package walkpath

import n00.c_2

/**
 * Every field defaults to null; the mapper rejects incomplete entries.
 */
data class WalkPathObstacleResponse(
    @c_2("id") val id: String? = null,
    @c_2("type") val type: String? = null,
    @c_2("latitude") val latitude: Double? = null,
    @c_2("longitude") val longitude: Double? = null,
    @c_2("photo") val photo: String? = null,
)
