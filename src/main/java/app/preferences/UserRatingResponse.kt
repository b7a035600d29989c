/*
 * Gson decodes a rating's "sum", "count" and "rate" keys into these nullable fields.
 */
package app.preferences

import com.google.gson.annotations.SerializedName

data class UserRatingResponse(
        @field:SerializedName("sum") val sum: Int? = null,
        @field:SerializedName("count") val count: Int? = null,
        @field:SerializedName("rate") val rate: Float? = null
)
