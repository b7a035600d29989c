/*
 * Models the user preferences JSON for Gson: top-level opt-in flags plus optional alert, trip
 * planner and ride sharing sections. Every field is nullable or has a default, so a partial
 * response still parses.
 */
package app.preferences

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserPreferencesResponse(
    @SerializedName("acceptSmokers") val acceptSmokers: Boolean? = null,
    @SerializedName("loyaltyProgram") val loyaltyProgram: Boolean? = null,
    @SerializedName("receiveNewsletter") val receiveNewsletter: Boolean? = null,
    @SerializedName("alerts") val alerts: Alert? = null,
    @SerializedName("tripPlanner") val tripPlanner: TripPlanner? = null,
    @SerializedName("rideSharing") val rideSharing: RideSharing? = null,
) {
    /**
     * Alert channel choices. A null flag means the key was absent or null, which is distinct from
     * false.
     */
    data class Alert(
        @SerializedName("elevatorEmail") val elevatorEmail: Boolean? = null,
        @SerializedName("elevatorSms") val elevatorSms: Boolean? = null,
        @SerializedName("infoTrafficEmail") val infoTrafficEmail: Boolean? = null,
    )

    data class TripPlanner(
        @Expose @SerializedName("bikeProfile") val bikeProfile: String? = null,
        @Expose @SerializedName("walkProfile") val walkProfile: String? = null,
        @Expose @SerializedName("walkMore") val walkMore: Boolean? = null,
        @Expose @SerializedName("excludedModes") val excludedModes: List<String> = emptyList(),
        @Expose @SerializedName("showAccessibility") val showAccessibility: Boolean? = null,
        @Expose @SerializedName("wheelchairAccessible") val wheelchairAccessible: Boolean? = null,
    )

    /**
     * Ride sharing notification channels, each null when absent.
     */
    data class RideSharing(
        @SerializedName("smsNotification") val smsNotification: Boolean? = null,
        @SerializedName("emailNotification") val emailNotification: Boolean? = null,
        @SerializedName("letterNotification") val letterNotification: Boolean? = null,
    )
}
