/*
 * Gson model of an operator's zone list. Every field is nullable or has a default, so absent JSON
 * keys still parse. Each zone keeps its geometries as a raw JSON string, which toBrandZones later
 * parses with the Geok adapters.
 */
package app.zones2

import com.google.gson.annotations.SerializedName

data class ProviderZoneResponse(

    @SerializedName("operatorId")
    val operatorId: String? = null,

    @SerializedName("zones")
    val zones: List<Zone> = emptyList(),
) {

    data class Zone(

        @SerializedName("geometries")
        val geometries: String? = null,

        @SerializedName("zoneId")
        val zoneId: String? = null,

        @SerializedName("zoneInfo")
        val zoneInfo: ZoneInfo? = null,
    ) {
        data class ZoneInfo(

            @SerializedName("color")
            val color: String? = null,

            @SerializedName("type")
            val type: String? = null,
        )
    }
}
