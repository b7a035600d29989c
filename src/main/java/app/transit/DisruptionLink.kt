/*
 * Gson shape of a reference to one disruption, holding only its nullable id.
 */
package app.transit

import com.google.gson.annotations.SerializedName

data class DisruptionLink(
    @SerializedName("id") val id: String? = null
)
