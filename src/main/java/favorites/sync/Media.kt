/*
 * Gson model of one media entry, made of device, id and type strings.
 */
package favorites.sync

import com.google.gson.annotations.SerializedName

data class Media(
    @SerializedName("device") var device: String,
    @SerializedName("id") var id: String,
    @SerializedName("type") var type: String
)
