/*
 * Describes a journey search request as Kotlin data classes that Gson maps to and from JSON, with
 * each wire key set by @SerializedName. The top-level class holds the endpoints, timing, mode
 * preferences and exclusions, and nests one small class per sub-object. Several properties are
 * named differently from their JSON keys, so lookups in JSON must use the annotated key, not the
 * property name. Under Gson's default settings, null properties are left out of the serialized
 * output, while the two non-null Booleans are always written.
 */
package app.journey8

import com.google.gson.annotations.SerializedName

/**
 * Both departureDateTime and arrivalDateTime are nullable strings, and nothing here requires
 * either of them or stops both from being set. The property excludedOperators is written under
 * "excludedOperatorsId", evictStops under "evictPoints" and summaryCodes under
 * "journeysSummaryCodes".
 */
data class JourneyRequest(
    @SerializedName("accessible") val accessible: Boolean?,
    @SerializedName("bike") val bike: Bike?,
    @SerializedName("criterion") val criterion: String?,
    @SerializedName("debug") val debug: Debug?,
    @SerializedName("from") val from: From?,
    @SerializedName("departureDateTime") val departureDateTime: String?,
    @SerializedName("arrivalDateTime") val arrivalDateTime: String?,
    @SerializedName("excludedModes") val excludedModes: List<String>?,
    @SerializedName("excludedOperatorsId") val excludedOperators: List<String>?,
    @SerializedName("to") val to: To?,
    @SerializedName("via") val via: List<Via>?,
    @SerializedName("walk") val walk: Walk?,
    @SerializedName("car") val car: Car?,
    @SerializedName("park") val park: ParkParameters?,
    @SerializedName("useScholarLines") val useScholarLines : Boolean?,
    @SerializedName("shape") val shape: Boolean?,
    @SerializedName("evictLines") val evictLines: List<EvictLine>?,
    @SerializedName("evictPoints") val evictStops: List<EvictStop>?,
    @SerializedName("avoidDisruptions") val avoidDisruptions: Boolean,
    @SerializedName("journeysSummaryCodes") val summaryCodes: List<String>?,
    @SerializedName("estimatedResults") val estimatedResults: Boolean,
    @SerializedName("sort") val sort: String?
) {

    /**
     * Has the same fields and JSON keys as From, so both endpoints serialize identically. The id
     * and coordinates are required, and lat and lon map to "latitude" and "longitude".
     */
    data class To(
        @SerializedName("id") val id: String,
        @SerializedName("latitude") val lat: Double,
        @SerializedName("longitude") val lon: Double,
        @SerializedName("inseeCode") val inseeCode: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("subCategoryId") val subCategoryId: String?,
    )

    data class From(
        @SerializedName("id") val id: String,
        @SerializedName("latitude") val lat: Double,
        @SerializedName("longitude") val lon: Double,
        @SerializedName("inseeCode") val inseeCode: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("subCategoryId") val subCategoryId: String?,
    )

    /**
     * An intermediate point carrying only an id, coordinates and an optional minDuration, without
     * the name or code fields of the endpoints.
     */
    data class Via(
        @SerializedName("id") val id: String,
        @SerializedName("latitude") val lat: Double,
        @SerializedName("longitude") val lon: Double,
        @SerializedName("minDuration") val minDuration: Int?,
    )

    /**
     * Every parameter has a default, which lets Kotlin generate a no-argument constructor. The
     * fields are vars, so they can be changed after construction.
     */
    data class Debug(
        @SerializedName("enabled")
        var enabled: Boolean = false,

        @SerializedName("matchingThreshold")
        var matchingThreshold: Int = 0,

        @SerializedName("multimodal")
        var multimodal: Boolean = false,

        @SerializedName("penaltyChange")
        var penaltyChange: Int = 0,

        @SerializedName("penaltyWait")
        var penaltyWait: Int = 0,

        @SerializedName("penaltyWalk")
        var penaltyWalk: Int = 0,

        @SerializedName("penaltyWalkTime")
        var penaltyWalkTime: Int = 0
    )

    /**
     * The speed is a string that defaults to "1", and maxDistance stays null unless a value is
     * given.
     */
    data class Walk(
        @SerializedName("speed") val speed: String = "1",
        @SerializedName("walkMore") val walkMore: Boolean = false,
        @SerializedName("maxDistance") val maxDistance: Int? = null
    )

    data class Bike(
        @SerializedName("speed") val speed: String = "1",
    )

    data class Car(
        @SerializedName("avoidTolls") val avoidTolls: Boolean = false,
    )

    /**
     * The park is optional even when leaveCarAtPark is true, and only its id is sent.
     */
    data class ParkParameters(
        @SerializedName("leaveCarAtPark") val leaveCarAtPark: Boolean,
        @SerializedName("park") val park: Park?
    ) {
        data class Park(
            @SerializedName("id") val id: String,
        )
    }

    /**
     * Identifies a line to evict by its required id and name, with an optional mode.
     */
    data class EvictLine(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("mode") val mode: String?
    )

    /**
     * Serialized inside the list under the request's "evictPoints" key.
     */
    data class EvictStop(
        @SerializedName("id") val id: String,
    )
}
