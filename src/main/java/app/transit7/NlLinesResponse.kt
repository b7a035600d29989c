/*
 * Wraps a response's version string and its list of line entries.
 */
package app.transit7

import com.google.gson.annotations.SerializedName

data class NlLinesResponse(
  @SerializedName("version") val version: String? = null,
  @SerializedName("lines") val lines: List<NlLineResponse> = emptyList()
)
