package app.journey8

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

// Parsed journey search response with its nested header, group, result, journey, leg and leg-detail types.
class JourneyResponse(
    @SerializedName("estimatedResults") val estimatedResults: Boolean,
    @SerializedName("groups") private val groups: MutableList<Group?>?
) {
    data class Header(
        @SerializedName("text")
        val text: String? = null
    )

    /**
     * These classes are nested, not inner, so Gson can create them without an enclosing instance.
     * The nesting only scopes the names.
     */
    data class Group(
        @SerializedName("name")
        private val name: String?,
        @SerializedName("display")
        private val display: Boolean?
    ) {
        /**
         * These parameters have no defaults, so there is no no-arg constructor and Gson builds
         * instances without running the constructor. Any key missing from the JSON leaves its
         * field null.
         */
        data class Results(
            @SerializedName("journeys_id") private val journeysId: String?,
            @SerializedName("actions") private val actions: List<ActionResponse?>?
        ) {
            data class Journey(
                @SerializedName("id") private val id: String?,
                @SerializedName("actions") private val actions: List<ActionResponse?>?
            ) {
                /**
                 * The JSON key "mode" fills transportationMode, so renaming the property leaves
                 * the wire key unchanged. Private properties still count in the generated equals,
                 * hashCode and toString.
                 */
                data class Leg(
                    @SerializedName("mode") private val transportationMode: String?,
                    @SerializedName("actions") private val actions: List<ActionResponse?>?
                ) {

                    /**
                     * sectionInfos is typed as Any, so its elements stay as Gson's untyped values:
                     * maps, lists, strings, booleans and Double numbers.
                     */
                    data class ExtendedShape(
                        @SerializedName("distances") val distances: Distances? = null,
                        @SerializedName("sectionInfos") private val sectionInfos: List<Any>? = null,
                        @SerializedName("type") private val type: String? = null
                    )

                    /**
                     * Every count and percentage is nullable, so a missing key reads as null
                     * rather than 0.
                     */
                    data class Distances(
                        @SerializedName("discouragedRoads") private val discouragedRoads: Int? = null,
                        @SerializedName("noInfoRoads") private val noInfoRoads: Int? = null,
                        @SerializedName("normalRoads") private val normalRoads: Int? = null,
                        @SerializedName("recommendedRoads") private val recommendedRoads: Int? = null,
                        @SerializedName("discouragedRoadsPercentage") val discouragedRoadsPercentage: Int? = null,
                        @SerializedName("noInfoRoadsPercentage") private val noInfoRoadsPercentage: Int? = null,
                        @SerializedName("normalRoadsPercentage") val normalRoadsPercentage: Int? = null,
                        @SerializedName("recommendedRoadsPercentage") val recommendedRoadsPercentage: Int? = null,
                        @SerializedName("total") val total: Int? = null
                    )

                    /**
                     * Every parameter has a default, so Kotlin generates a no-arg constructor that
                     * Gson calls. Keys missing from the JSON keep these defaults: autonomy and
                     * batteryLevel stay 0, and the three flags stay false.
                     */
                    data class FreeFloatingVehicleInformation(
                        @SerializedName("alternatives") private val alternatives: List<Any> = emptyList(),
                        @SerializedName("distance") private val distance: Int? = null,
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("lastupdate") private val lastupdate: Any? = null,
                        @SerializedName("lat") private val lat: Double? = null,
                        @SerializedName("lon") private val lon: Double? = null,
                        @SerializedName("mode") val mode: String? = null,
                        @SerializedName("name") val name: String? = null,
                        // Accepts both spellings of the operator key
                        @SerializedName(value = "operatorid", alternate = ["operatorId"]) val operatorId: String? = null,
                        @SerializedName("status") private val status: Any? = null,
                        @SerializedName("walkPath") private val walkPath: WalkPath? = null,
                        @SerializedName("autonomy") private var autonomy: Int = 0,
                        @SerializedName("batteryLevel") private var batteryLevel: Int = 0,
                        @SerializedName("plateNumber") private var plateNumber: String? = null,
                        @SerializedName("isLocked") private var isLocked: Boolean = false,
                        @SerializedName("isReserved") private var isReserved: Boolean = false,
                        @SerializedName("isDisabled") private var isDisabled: Boolean = false
                    )

                    data class Indication(
                        @SerializedName("distance") val distance: Int? = null,
                        @SerializedName("duration") val duration: Double? = null,
                        @SerializedName("lat_start") val latStart: Double? = null,
                        @SerializedName("lon_start") val lonStart: Double? = null,
                        @SerializedName("instruction") val instruction: String? = null,
                        @SerializedName("icon") val icon: String? = null
                    )
                }
            }
        }
    }
}
