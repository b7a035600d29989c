/*
 * Gson model of one text in six languages, with one nullable field per language-code key, left
 * null when that key is missing.
 */
package app.ticket.config

import com.google.gson.annotations.SerializedName

data class LocalizedTextResponse(
    @SerializedName("en") val en: String? = null,
    @SerializedName("fr") val fr: String? = null,
    @SerializedName("es") val es: String? = null,
    @SerializedName("it") val it: String? = null,
    @SerializedName("pt") val pt: String? = null,
    @SerializedName("de") val de: String? = null
)
