/*
 * Gson-mapped named file reference holding an optional name and URL.
 */
package app.transit

import com.google.gson.annotations.SerializedName

data class LineFileResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("url") val url: String? = null
)
