package json

import app.transit3.Place
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType

/**
 * Stores the favourites' enum columns by constant name. A null value is stored as NULL, and a
 * NULL or unknown stored name reads back as null.
 */
object FavoriteTypeConverter {

    fun fromType(type: Place.PlaceType?): String? = type?.name

    fun fromPicto(picto: FavoritePlace.Picto): String = picto.name

    fun toType(value: String?): Place.PlaceType? = Place.PlaceType.entries.firstOrNull { it.name == value }

    /** An unknown stored picture reads as STAR. */
    fun toPicto(value: String?): FavoritePlace.Picto =
        FavoritePlace.Picto.entries.firstOrNull { it.name == value } ?: FavoritePlace.Picto.STAR

    fun toDbValue(type: FavoriteType?): String? = type?.name

    fun fromDbValue(value: String?): FavoriteType? = FavoriteType.entries.firstOrNull { it.name == value }
}
