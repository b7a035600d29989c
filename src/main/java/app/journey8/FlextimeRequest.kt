package app.journey8

import n00.c_2

/**
 * Both endpoints are required. Each JSON key is the string in its annotation.
 */
data class FlextimeRequest(
    @c_2("from")val from:FlextimeCoordinates,
    @c_2("to")val to:FlextimeCoordinates,
) {
    data class FlextimeCoordinates(
        @c_2("lat") val lat: Double,
        @c_2("lon") val lon: Double
    )
}
