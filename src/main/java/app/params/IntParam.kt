/*
 * Integer key-value parameter, written to a Parcel as key then value and read back in that order;
 * a null key read back throws NullPointerException through !!.
 */
package app.params

import android.os.Parcel
import android.os.Parcelable

class IntParam(override val key : String, override val value : Int) : KeyValue<Int>(key, value) {

    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(dest : Parcel, flags : Int) {
        dest.writeString(key)
        dest.writeInt(value)
    }

    companion object CREATOR : Parcelable.Creator<IntParam> {

        override fun createFromParcel(parcel : Parcel) : IntParam {
            return IntParam(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size : Int) : Array<IntParam?> {
            return arrayOfNulls(size)
        }
    }
}
