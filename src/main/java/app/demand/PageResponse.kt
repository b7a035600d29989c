/*
 * Paging offset and total element count from a response, both nullable and private.
 */
package app.demand

import com.google.gson.annotations.SerializedName

data class PageResponse(
    @SerializedName("offset") private val offset: Int? = null,
    @SerializedName("totalElements") private val totalElements: Int? = null,
)
