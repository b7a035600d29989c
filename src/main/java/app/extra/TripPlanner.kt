/*
 * Holds trip-planning preferences as a Gson-serialisable data class whose constructor defaults
 * form the baseline. It counts how many preferences differ from that baseline by reading each
 * property through Kotlin reflection and comparing it with a freshly built default instance.
 */
package app.extra

import app.line3.TransportMode
import com.google.gson.annotations.SerializedName
import kotlin.reflect.full.memberProperties

data class TripPlanner(
    @SerializedName("bikeProfile")
    val bikeProfile: TripPlace = TripPlace.NORMAL,
    @SerializedName("walkProfile")
    val walkProfile: TripPlace = TripPlace.NORMAL,
    @SerializedName("excludedModes")
    val excludedModes: List<TransportMode> = emptyList(),
    @SerializedName("showAccessibility")
    val showAccessibility: Boolean = false,
    @SerializedName("wheelchairAccessible")
    val wheelchairAccessible: Boolean = false,
    @SerializedName("walkMore")
    val walkMore: Boolean = false,
) {
    // Counts the settings that differ from their defaults; each excluded mode counts on its own
    // (limited to the available modes when given), and showAccessibility is never counted.
    fun countNonDefaults(availableModes: Set<TransportMode>?): Int {
        val defaults = TripPlanner()
        // For example, walkMore set to true plus two excluded modes of which only one is available
        // gives 1 + 1 = 2; excluded modes none of which are available add 0.
        return TripPlanner::class.memberProperties.sumOf { prop ->
            val value = prop.call(this)
            val default = prop.call(defaults)
            when {
                prop.name == "showAccessibility" -> 0
                value == default -> 0
                prop.name == "excludedModes" && value is List<*> -> {
                    val modes = value.filterIsInstance<TransportMode>()
                    if (availableModes != null) modes.intersect(availableModes).size else modes.size
                }
                else -> 1
            }
        }
    }

    companion object {}
}
