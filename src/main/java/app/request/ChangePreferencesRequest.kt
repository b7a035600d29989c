/*
 * JSON body for changing user preferences: an optional preferences object holding a smoking flag
 * and optional trip-planner settings, with keys fixed by SerializedName.
 */
package app.request

import app.request.ChangePreferencesRequest.PreferencesRequest
import app.extra.TripPlace
import com.google.gson.annotations.SerializedName

data class ChangePreferencesRequest(
    @SerializedName("preferences")
    val preferences: PreferencesRequest? = null
) {
    /**
     * Both fields default to null, so either one can be left unset.
     */
    data class PreferencesRequest(
        @SerializedName("acceptSmokers")
        val acceptSmokers: Boolean? = null,
        @SerializedName("tripPlanner")
        val tripPlanner: TripPlannerRequest? = null
    ) {
        /**
         * Every trip-planner field is required, so trip settings are supplied all together.
         */
        data class TripPlannerRequest(
            @SerializedName("bikeProfile")
            val bikeProfile: TripPlace,
            @SerializedName("walkProfile")
            val walkProfile: TripPlace,
            @SerializedName("walkMore")
            val walkMore: Boolean,
            @SerializedName("excludedModes")
            val excludedModes: List<String>,
            @SerializedName("showAccessibility")
            val showAccessibility: Boolean,
            @SerializedName("wheelchairAccessible")
            val wheelchairAccessible: Boolean,
        )
    }
}
