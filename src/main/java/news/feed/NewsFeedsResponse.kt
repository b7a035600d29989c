/*
 * Wraps one page of articles plus optional paging data from the feed JSON.
 */
package news.feed

import com.google.gson.annotations.SerializedName

data class NewsFeedsResponse(
    @SerializedName("articles") val articles: List<NewsFeedResponse> = emptyList(),
    @SerializedName("page") val page: PageResponse? = null,
)
