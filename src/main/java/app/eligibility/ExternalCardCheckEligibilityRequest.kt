/*
 * Holds a device name and OS version that Gson serializes under these JSON keys.
 */
package app.eligibility

import com.google.gson.annotations.SerializedName

data class ExternalCardCheckEligibilityRequest(
        @field:SerializedName("name") var name: String,
        @field:SerializedName("osVersion") var osVersion: String
)
