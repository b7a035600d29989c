package review

import app.nlp.ItineraryItem
import app.nlp.NlpParams

/**
 * Failures come back as Result instead of throwing, and fetchReply can succeed with null.
 */
interface ReviewApi {
    // Submits a review note for the given request
    suspend fun submitReviewNote(
        requestId: String,
        reviewNote: ItineraryItem,
    ): Result<Unit>

    // Fetches a reply for the given message
    suspend fun fetchReply(message: String): Result<NlpParams?>
}
