/*
 * Gson model for a map file's url, name and sizeInKo; every field is nullable.
 */
package app.transit4

import com.google.gson.annotations.SerializedName

data class MapFileResponse(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("sizeInKo")
    val sizeInKo: Int? = null,
    @SerializedName("name")
    val name: String? = null,
)
