/*
 * Gson request body carrying a journey id, a preferred name and a list of applicable day numbers.
 */
package app.journey7

import com.google.gson.annotations.SerializedName

data class AddJourneyBodyRequest(
    @SerializedName("journeyId") var journeyId: String,
    @SerializedName("preferredJourneyName") var preferredJourneyName: String,
    @SerializedName("applicableDays") var applicableDays: List<Int>
)
