/*
 * Holds one transit line as a list row that list diffing can compare and an Android Parcel can
 * carry. Row identity rests on the id alone, while content equality uses the generated data-class
 * equality over all nine properties. The parcel format writes the fields in a fixed order, with a
 * 0/1 flag before the optional mode name, and CREATOR reads them back in that same order.
 */
package com.app.idfm.crowdsourcing

import android.os.Parcel
import android.os.Parcelable
import com.app.idfm.crowdsourcing.ui.line.LineItem
import com.calberio.model.core.data.transport.Modes

data class Line(
    override val id: String,
    val lineColor: Int,
    val mode: Modes?,
    val lineTextColor: Int,
    val lineSname: String,
    val lineLname: String,
    val imageTimestamp: String?,
    val imageName: String?,
    val scheduleSearchMode: String?
) : LineItem(), Parcelable {

    /**
     * Matching by id alone lets a row whose colors or names changed be treated as the same row
     * with new content.
     */
    override fun isTheSameAs(newItem: LineItem): Boolean {
        return newItem is Line && id == newItem.id
    }

    override fun hasTheSameContentAs(newItem: LineItem): Boolean {
        return newItem is Line && this == newItem
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel exactly; if either is
     * changed alone, later fields are misread.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(lineColor)
        // A present mode writes 1 and then its enum name; a null mode writes only 0.
        mode?.let {
            out.writeInt(1)
            out.writeString(it.name)
        } ?: out.writeInt(0)
        out.writeInt(lineTextColor)
        out.writeString(lineSname)
        out.writeString(lineLname)
        out.writeString(imageTimestamp)
        out.writeString(imageName)
        out.writeString(scheduleSearchMode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Line> = object : Parcelable.Creator<Line> {
            override fun createFromParcel(parcel: Parcel): Line =
                Line(
                    id = parcel.readString()!!,
                    lineColor = parcel.readInt(),
                    mode = if (parcel.readInt() == 0) null else Modes.valueOf(parcel.readString()!!),
                    lineTextColor = parcel.readInt(),
                    lineSname = parcel.readString()!!,
                    lineLname = parcel.readString()!!,
                    imageTimestamp = parcel.readString(),
                    imageName = parcel.readString(),
                    scheduleSearchMode = parcel.readString()
                )

            override fun newArray(size: Int): Array<Line?> = arrayOfNulls(size)
        }
    }
}
