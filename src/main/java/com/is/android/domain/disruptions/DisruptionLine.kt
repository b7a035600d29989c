package com.`is`.android.domain.disruptions

import android.os.Parcel
import android.os.Parcelable
import app.line2.Line
import com.google.gson.annotations.SerializedName

/**
 * One line of the favourite lines' disruptions answer: the line and the disruptions in force on it
 * now. Parcelled as the line, then the count and the disruptions.
 */
data class DisruptionLine(
    @SerializedName("lines")
    val line: Line? = null,
    @SerializedName("currentDisruptions")
    val currentDisruptions: List<BoardLineDisruption> = emptyList(),
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(line, flags)
        dest.writeInt(currentDisruptions.size)
        currentDisruptions.forEach { dest.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisruptionLine> = object : Parcelable.Creator<DisruptionLine> {
            override fun createFromParcel(parcel: Parcel): DisruptionLine {
                val loader = DisruptionLine::class.java.classLoader
                val line = parcel.readParcelable<Line>(loader)
                val count = parcel.readInt()
                val disruptions = (0 until count).mapNotNull { parcel.readParcelable<BoardLineDisruption>(loader) }
                return DisruptionLine(line, disruptions)
            }

            override fun newArray(size: Int): Array<DisruptionLine?> = arrayOfNulls(size)
        }
    }
}
