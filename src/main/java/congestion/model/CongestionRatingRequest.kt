/*
 * Request body holding one integer congestion rating, which Gson serializes under the key
 * congestionRating through the annotated backing field.
 */
package congestion.model

import com.google.gson.annotations.SerializedName

data class CongestionRatingRequest(
    @field:SerializedName("congestionRating") val congestionRating: Int
)
