/*
 * Gson-mapped wrapper for the help link entries under helpUrls, defaulting to an empty list.
 */
package app.helpurl.model

import com.google.gson.annotations.SerializedName

data class HelpUrlsResponse(
    @SerializedName("helpUrls") val helpUrls: List<HelpUrlResponse> = emptyList(),
)
