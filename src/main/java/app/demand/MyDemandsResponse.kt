/*
 * Holds one response's demand items and its paging block, bound by Gson names.
 */
package app.demand

import com.google.gson.annotations.SerializedName

data class MyDemandsResponse(
    @SerializedName("items") val items: List<MyDemandsItemResponse> = emptyList(),
    @SerializedName("page") private val page: PageResponse? = null,
)
