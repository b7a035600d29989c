/*
 * Paging data from the feed JSON; every count is nullable, but toPageInfo needs all four to be
 * non-null.
 */
package news.feed

import com.google.gson.annotations.SerializedName

data class PageResponse(
    @SerializedName("number") val number: Int? = null,
    @SerializedName("elementsPerPage") val elementsPerPage: Int? = null,
    @SerializedName("totalElements") val totalElements: Int? = null,
    @SerializedName("totalPages") val totalPages: Int? = null,
)
