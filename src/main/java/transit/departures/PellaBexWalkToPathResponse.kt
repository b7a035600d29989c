/*
 * Gson model of the response's path object: three optional strings, each defaulting to null.
 */
package transit.departures

import com.google.gson.annotations.SerializedName

data class PellaBexWalkToPathResponse(
    @SerializedName("mode")
    val mode: String? = null,
    @SerializedName("shape")
    val shape: String? = null,
    @SerializedName("origin")
    val origin: String? = null,
)
