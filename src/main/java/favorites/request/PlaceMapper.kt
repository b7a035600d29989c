package favorites.request

import app.transit3.Place
import app.transit3.PlaceAddress
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace

/**
 * A favourite place as it is sent to the favourites server (the same fields the server's place
 * favourites are read back with).
 */
class PlaceMapper {
    @Expose
    @SerializedName("id")
    var id: String? = null

    @Expose
    @SerializedName("type")
    var type: Place.PlaceType? = null

    @Expose
    @SerializedName("picto")
    var favoriteType: FavoritePlace.Picto? = null

    @Expose
    @SerializedName("label")
    var label: String? = null

    @Expose
    @SerializedName("order")
    var order: Int? = null

    @Expose
    @SerializedName("address")
    var address: PlaceAddress? = null

    /** The point of interest this favourite stands for (stored as the place's linked POI). */
    @Expose
    @SerializedName("extId")
    var extId: String? = null

    /** That point of interest's category. */
    @Expose
    @SerializedName("subType")
    var subType: String? = null

    companion object {
        /** The place's own id when it has one, else the favourite's id. */
        fun map(favoritePlace: FavoritePlace): PlaceMapper = PlaceMapper().apply {
            id = favoritePlace.data?.id ?: favoritePlace.favoriteId
            type = favoritePlace.type
            favoriteType = favoritePlace.picto
            label = favoritePlace.label
            order = favoritePlace.order
            address = favoritePlace.data?.address
        }
    }
}
