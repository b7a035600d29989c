package app.nlp.response

import com.google.gson.annotations.SerializedName

/**
 * Stop payload bound by Gson, with every field nullable. toStop reads only id and name and
 * requires both.
 */
data class NlpStopResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("latitude")
    val latitude: Float? = null,
    @SerializedName("longitude")
    val longitude: Float? = null,
    @SerializedName("type")
    val type: String? = null
)
