/*
 * String key-value parameter with an extra index, written to a Parcel as key, value, index and
 * read back in that order.
 */
package app.params

import android.os.Parcel
import android.os.Parcelable

/**
 * index is ignored by KeyValue.equals and hashCode, so IndexedStringParam("k", "v", 3) equals
 * StringParam("k", "v").
 */
class IndexedStringParam(override val key : String, override val value : String, val index : Int) : KeyValue<String>(key, value) {

    override fun describeContents() : Int {
        return 0
    }

    override fun writeToParcel(dest : Parcel, flags : Int) {
        dest.writeString(key)
        dest.writeString(value)
        dest.writeInt(index)
    }

    companion object CREATOR : Parcelable.Creator<IndexedStringParam> {

        override fun createFromParcel(parcel : Parcel) : IndexedStringParam {
            return IndexedStringParam(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size : Int) : Array<IndexedStringParam?> {
            return arrayOfNulls(size)
        }
    }
}
