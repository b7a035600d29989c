/*
 * Gson request body for changing a user's preferences: the outer object wraps an optional
 * preferences block holding a smoking flag, ride-sharing notification switches and trip-planner
 * settings. Each JSON key matches its property name.
 */
package com.calberio.authentication.webservice.data.request

import com.google.gson.annotations.SerializedName
import com.calberio.model.core.data.journey.Profile

data class ChangePreferencesRequest(
    @SerializedName("preferences")
    val preferences: PreferencesRequest? = null,
) {
    /**
     * Every field here is nullable with a null default, so a caller can build the block with only
     * the parts it sets.
     */
    data class PreferencesRequest(
        @SerializedName("acceptSmokers")
        val acceptSmokers: Boolean? = null,
        @SerializedName("rideSharing")
        val rideSharing: RideSharingRequest? = null,
        @SerializedName("tripPlanner")
        val tripPlanner: TripPlannerRequest? = null,
    ) {
        data class RideSharingRequest(
            @SerializedName("smsNotification")
            val smsNotification: Boolean? = null,
            @SerializedName("emailNotification")
            val emailNotification: Boolean? = null,
        )

        /**
         * Unlike the other classes here, every trip-planner field is non-null with no default, so
         * each must be supplied.
         */
        data class TripPlannerRequest(
            @SerializedName("bikeProfile")
            val bikeProfile: Profile,
            @SerializedName("walkProfile")
            val walkProfile: Profile,
            @SerializedName("excludedModes")
            val excludedModes: List<String>,
            @SerializedName("showAccessibility")
            val showAccessibility: Boolean,
            @SerializedName("wheelchairAccessible")
            val wheelchairAccessible: Boolean,
        )
    }
}
