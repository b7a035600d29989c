/*
 * Gson model for a link button: a label key, a URL and a type string, each optional.
 */
package app.incentives.model

import com.google.gson.annotations.SerializedName

data class Url(
    @SerializedName("labelKey")
    val labelKey: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("type")
    val type: String? = null
)
