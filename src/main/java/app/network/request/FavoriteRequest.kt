/*
 * Gson body for one favorite place, serialized under the keys id, label, address and city.
 */
package app.network.request

import com.google.gson.annotations.SerializedName

data class FavoriteRequest(
    @SerializedName("id") private val id: String,
    @SerializedName("label") private val label: String,
    @SerializedName("address") private val address: String,
    @SerializedName("city") private val city: String
)
