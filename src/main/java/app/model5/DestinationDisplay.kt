/*
 * Holds a display string and a count, read from JSON through Gson annotations and passed between
 * Android components as a Parcelable. writeToParcel and createFromParcel must keep the same order,
 * string then int, or values read back land in the wrong fields.
 */
package app.model5

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DestinationDisplay(
    @SerializedName("display")
    @Expose
    var display: String? = null,

    @SerializedName("count")
    @Expose
    var count: Int = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(display)
        dest.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DestinationDisplay) return false

        if (display != other.display) return false
        if (count != other.count) return false

        return true
    }

    /**
     * Uses the 31 multiplier with a null display counted as 0. For example, display null and count
     * 5 give 31*0+5 = 5. It uses the same two fields as equals, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = display?.hashCode() ?: 0
        result = 31 * result + count.hashCode()
        return result
    }

    override fun toString(): String {
        return "DestinationDisplay(" +
                "display=$display, " +
                "count=$count" +
                ")"
    }

    companion object CREATOR : Parcelable.Creator<DestinationDisplay> {
        override fun createFromParcel(parcel: Parcel): DestinationDisplay {
            return DestinationDisplay(parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<DestinationDisplay?> {
            return arrayOfNulls(size)
        }
    }
}
