/*
 * Holds a code, a name and a changeable exit flag. Gson reads it from JSON, and it passes between
 * Android components as a Parcelable. The parcel constructor reads the code, the name, then the
 * flag as an int, matching the order writeToParcel writes them.
 */
package map.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Via
 *
 * @property code Int
 * @property name String
 * @property isExit Boolean
 */
data class Via(
    @SerializedName("code")
    val code: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("isExit")
    private var isExit: Boolean
) : Parcelable {
    /**
     * The name is asserted non-null, so a parcel holding a null string in that slot throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    /**
     * Code 0 gives "ic_exit_direction_right", and any other code is added as a number, so code 3
     * gives "ic_exit_direction_3".
     */
    fun getIconName(): String {
        return "ic_exit_direction_${if (code == 0) "right" else code}"
    }

    fun isExit() = isExit

    fun setExit(isExit: Boolean) {
        this.isExit = isExit
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(name)
        // The flag is written as 1 or 0 because the parcel constructor reads any nonzero int as
        // true.
        parcel.writeInt(if (isExit) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Via> {
        override fun createFromParcel(parcel: Parcel): Via {
            return Via(parcel)
        }

        override fun newArray(size: Int): Array<Via?> {
            return arrayOfNulls(size)
        }
    }
}
