package favorites.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A favourite line as it is sent to the favourites server: the line itself ([item], type T),
 * the favourite's id, its place in the list and the chosen direction.
 */
class LineSyncItem<T> {
    @Expose
    @SerializedName("id")
    var id: String? = null

    @Expose
    @SerializedName("line")
    var item: T? = null

    @Expose
    @SerializedName("order")
    var order: Int? = null

    @Expose
    @SerializedName("direction")
    var favoriteDirection: String? = null
}
