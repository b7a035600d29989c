/*
 * Gson body pairing a message with favoritePlaces, a list of FavoriteRequest.
 */
package app.network.request

import com.google.gson.annotations.SerializedName

data class MessageRequest(
    @SerializedName("message") private val message: String,
    @SerializedName("favoritePlaces") private val favorites: List<FavoriteRequest>
)
