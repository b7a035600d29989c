package app.zones2

import n00.c_2

/**
 * Every field has a default, so an instance can be built with no arguments. Absent values stay
 * null or empty.
 */
internal data class ProviderZoneResponse(

    @c_2("operatorId")
    val operatorId: String? = null,

    @c_2("zones")
    val zones: List<Zone> = emptyList(),
) {

    data class Zone(

        @c_2("geometries")
        val geometries: String? = null,

        @c_2("zoneId")
        val zoneId: String? = null,

        @c_2("zoneInfo")
        val zoneInfo: ZoneInfo? = null,
    ) {
        data class ZoneInfo(

            @c_2("color")
            val color: String? = null,

            @c_2("type")
            val type: String? = null,
        )
    }
}
