/*
 * Holds a code and a description, filled from JSON via Gson annotations and carried between
 * Android components as a Parcelable. Both fields are written and read as strings in the order
 * code then description, so changing the order on only one side would swap the two values.
 */
package app.model5

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TimesheetNote(
    @SerializedName("code")
    @Expose
    val code: String? = null,

    @SerializedName("description")
    @Expose
    var description: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimesheetNote) return false

        if (code != other.code) return false
        if (description != other.description) return false

        return true
    }

    /**
     * Each null field counts as 0, so a note with both fields null hashes to 31*0+0 = 0. It uses
     * the same fields as equals, so equal notes share a hash.
     */
    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TimesheetNote(" +
                "code=$code, " +
                "description=$description" +
                ")"
    }

    /**
     * The companion object is named CREATOR so that Parcel finds it under that name. newArray
     * returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<TimesheetNote> {
        override fun createFromParcel(parcel: Parcel): TimesheetNote {
            return TimesheetNote(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TimesheetNote?> {
            return arrayOfNulls(size)
        }
    }
}
