/*
 * Boolean key-value parameter carried through a Parcel as the key string followed by the value
 * encoded as an int.
 */
package app.params

import android.os.Parcel
import android.os.Parcelable

class BooleanParam(override val key : String, override val value : Boolean) : KeyValue<Boolean>(key, value) {

    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(dest : Parcel, flags : Int) {
        dest.writeString(key)
        // Written as 1 or 0; createFromParcel treats any non-zero int as true.
        dest.writeInt(if(value) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BooleanParam> {

        override fun createFromParcel(parcel : Parcel) : BooleanParam {
            return BooleanParam(parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size : Int) : Array<BooleanParam?> {
            return arrayOfNulls(size)
        }
    }
}
