/*
 * Holds one line entry as Gson reads it from JSON, with every field nullable.
 */
package app.transit7

import com.google.gson.annotations.SerializedName

data class NlLineResponse(
  @SerializedName("id") val id: String? = null,
  @SerializedName("label") val name: String? = null,
  @SerializedName("transportMode") val mode: Int? = null,
  @SerializedName("color") val color: String? = null
)
