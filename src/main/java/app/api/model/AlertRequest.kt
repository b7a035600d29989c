/*
 * Holds the two optional email-alert switches sent inside the preferences block.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

data class AlertRequest(
    @SerializedName("infoTrafficEmail") val infoTrafficEmail: Boolean? = null,
    @SerializedName("elevatorEmail") val elevatorEmail: Boolean? = null,
)
