package transit.schedule

import android.os.Parcel
import android.os.Parcelable
import maps.LatLng

/**
 * A place a journey starts from or goes to: a stop, an address, a favorite or the user's own
 * position. [type] holds the kind the server names ("ADDRESS", "STOP_POINT"...) or [Type.USER_POSITION].
 */
data class Place(
    val name: String? = null,
    val city: String? = null,
    val address: String? = null,
    val zipCode: String? = null,
    val description: String? = null,
    val type: String? = null,
    val latLng: LatLng,
    val id: String = "",
    val extId: String? = null,
    val label: String? = null,
    val category: Category? = null,
    val source: String? = null,
    val shortName: String? = null,
) : Parcelable {

    object Type {
        const val USER_POSITION = "USER_POSITION"
    }

    /** The favorite a place stands for, which picks its icon. */
    enum class Category {
        FAV,
        FAV_HOME,
        FAV_WORK
    }

    override fun describeContents(): Int = 0

    /** Field order must stay in step with [PlaceCreator.createFromParcel]. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(city)
        dest.writeString(address)
        dest.writeString(zipCode)
        dest.writeString(description)
        dest.writeString(type)
        latLng.writeToParcel(dest, flags)
        dest.writeString(id)
        dest.writeString(extId)
        dest.writeString(label)
        dest.writeString(category?.name)
        dest.writeString(source)
        dest.writeString(shortName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Place> = PlaceCreator()
    }

    class PlaceCreator : Parcelable.Creator<Place> {
        override fun createFromParcel(parcel: Parcel): Place = Place(
            name = parcel.readString(),
            city = parcel.readString(),
            address = parcel.readString(),
            zipCode = parcel.readString(),
            description = parcel.readString(),
            type = parcel.readString(),
            latLng = LatLng.CREATOR.createFromParcel(parcel),
            id = parcel.readString().orEmpty(),
            extId = parcel.readString(),
            label = parcel.readString(),
            category = parcel.readString()?.let { Category.valueOf(it) },
            source = parcel.readString(),
            shortName = parcel.readString(),
        )

        override fun newArray(size: Int): Array<Place?> = arrayOfNulls(size)
    }
}
