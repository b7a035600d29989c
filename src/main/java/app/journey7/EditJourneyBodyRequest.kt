/*
 * Gson request body with a journey's preferred name and applicable days, but no journey id.
 */
package app.journey7

import com.google.gson.annotations.SerializedName

data class EditJourneyBodyRequest(
    @SerializedName("preferredJourneyName") var preferredJourneyName: String,
    @SerializedName("applicableDays") var applicableDays: List<Int>
)
