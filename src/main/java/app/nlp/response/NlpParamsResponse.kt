/*
 * A Gson model of request parameters whose fields all default to null; toRequest decides which
 * fields must be present and which fall back.
 */
package app.nlp.response

import java.util.Date
import com.google.gson.annotations.SerializedName

data class NlpParamsResponse(
    @SerializedName("requestId") val requestId: String? = null,
    @SerializedName("from") val from: NlpPlaceResponse? = null,
    @SerializedName("to") val to: NlpPlaceResponse? = null,
    @SerializedName("departureDateTime") val departureDateTime: Date? = null,
    @SerializedName("arrivalDateTime") val arrivalDateTime: Date? = null,
    @SerializedName("preferences") val preferences: NlpPreferencesResponse? = null
)
