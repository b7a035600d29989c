/*
 * Gson model for a direction value and its display text, both nullable.
 */
package app.transit4

import com.google.gson.annotations.SerializedName

data class WsDirectionResponse(
    @SerializedName("direction")
    val direction: String? = null,
    @SerializedName("display")
    val display: String? = null,
)
