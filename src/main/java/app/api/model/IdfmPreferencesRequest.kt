/*
 * Wraps the alert settings under a required "alerts" JSON key.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

data class IdfmPreferencesRequest(
    @SerializedName("alerts") val alerts: AlertRequest,
)
