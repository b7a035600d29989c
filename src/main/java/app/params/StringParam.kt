/*
 * String key-value parameter, written to a Parcel as key then value; createFromParcel reads them
 * in that order and throws NullPointerException through !! if either is null.
 */
package app.params

import android.os.Parcel
import android.os.Parcelable

class StringParam(override val key : String, override val value : String) : KeyValue<String>(key, value) {

    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(dest : Parcel, flags : Int) {
        dest.writeString(key)
        dest.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<StringParam> {

        override fun createFromParcel(parcel : Parcel) : StringParam {
            return StringParam(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size : Int) : Array<StringParam?> {
            return arrayOfNulls(size)
        }
    }
}
