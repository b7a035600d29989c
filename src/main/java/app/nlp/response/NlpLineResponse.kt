/*
 * A Gson model of a line whose fields stay null when the JSON omits them, so toLine performs the
 * null checks.
 */
package app.nlp.response

import com.google.gson.annotations.SerializedName

data class NlpLineResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("sName") val sName: String? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("textColor") val textColor: String? = null,
    @SerializedName("mode") val mode: String? = null,
    @SerializedName("imageName") val imageName: String? = null
)
