/*
 * Gson model with four nullable strings, audio, visual, wheelchairs and bike, each left null when
 * its JSON key is missing.
 */
package app.transit

import com.google.gson.annotations.SerializedName

data class MobilityFacilitiesResponse(
        @SerializedName("audio") val audio: String? = null,
        @SerializedName("visual") val visual: String? = null,
        @SerializedName("wheelchairs") val wheelchairs: String? = null,
        @SerializedName("bike") val bike: String? = null
)
