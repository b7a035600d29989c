/*
 * Gson wrapper for the secureBikeParks array, empty when the key is absent.
 */
package app.transit4

import com.google.gson.annotations.SerializedName

data class SecureBikeParksResponse(
    @SerializedName("secureBikeParks")
    val secureBikeParks: List<SecureBikeParkResponse> = emptyList(),
)
