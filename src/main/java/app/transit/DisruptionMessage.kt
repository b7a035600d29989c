/*
 * Gson-mapped wrapper for one disruption message whose text may be null.
 */
package app.transit

import com.google.gson.annotations.SerializedName

data class DisruptionMessage(
    @SerializedName("text") val text: String? = null
)
