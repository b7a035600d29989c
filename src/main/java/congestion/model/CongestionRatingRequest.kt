package congestion.model

import n00.c_2

/**
 * The value is not range-checked here. Renaming the property keeps the annotated name
 * congestionRating.
 */
data class CongestionRatingRequest(
    @field:c_2("congestionRating") val congestionRating: Int
)
