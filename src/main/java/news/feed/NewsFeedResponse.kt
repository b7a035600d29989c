/*
 * Holds one article as Gson reads it from the feed JSON; every field is nullable with a null
 * default, so missing keys end up null, and the key publishDate fills date.
 */
package news.feed

import com.google.gson.annotations.SerializedName
import java.util.Date

data class NewsFeedResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("linkUrl") val linkUrl: String? = null,
    @SerializedName("fullContent") val fullContent: String? = null,
    @SerializedName("readTime") val readTime: Int? = null,
    @SerializedName("publishDate") val date: Date? = null
)
