/*
 * Gson model for one transit pass item. Every field is nullable; the mapper requires id and treats
 * a null activated as false.
 */
package app.transit.response

import com.google.gson.annotations.SerializedName

data class NorraLinItemResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("informationLink")
    val informationLink: String? = null,
    @SerializedName("operatorId")
    val operatorId: String? = null,
    @SerializedName("mode")
    val mode: String? = null,
    @SerializedName("activated")
    val activated: Boolean? = false,
)
