/*
 * Holds details of a map file that Gson reads from JSON and that Android components pass to each
 * other as a Parcelable. The parcel constructor must read in the order writeToParcel writes: a
 * size flag, the size if present, the url, then the name.
 */
package map.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MapFile(

    @SerializedName(value = "sizeInKo")
    val sizeInKo: Int? = null,

    @SerializedName(value = "url")
    val url: String? = null,

    @SerializedName(value = "name")
    val name: String? = null

): Parcelable{
    constructor(parcel: Parcel): this(
        // A leading 0 marks a missing size, otherwise the size follows
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag lets a real size of 0 be told apart from null. For example, null writes just 0,
        // while 42 writes 1 and then 42.
        if (sizeInKo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sizeInKo)
        }
        dest.writeString(url)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<MapFile> {
        override fun createFromParcel(parcel: Parcel) = MapFile(parcel)

        override fun newArray(size: Int) = arrayOfNulls<MapFile>(size)
    }
}
