/*
 * Gson shape of an embedded feed response: its HTML, its URL and a cache age, each nullable.
 */
package app.transit

import com.google.gson.annotations.SerializedName

data class TwitterFeedResponse(
    @SerializedName("html") val html: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("cacheAge") val cacheAge: Long? = null
)
