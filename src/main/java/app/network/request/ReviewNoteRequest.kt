/*
 * Gson body sending a score for the given requestId.
 */
package app.network.request

import com.google.gson.annotations.SerializedName

data class ReviewNoteRequest(
    @SerializedName("requestId") private val requestId: String,
    @SerializedName("score") private val score: Int
)
