package com.`is`.android.domain.disruptions

import android.os.Parcel
import android.os.Parcelable
import app.line2.Line
import com.google.gson.annotations.SerializedName

/**
 * One line of the favourite lines' disruptions answer: the line, the disruptions in force on it
 * now and those to come. Parcelled as the line, then the count and the disruptions of each list.
 */
data class DisruptionLine(
    @SerializedName("lines")
    val line: Line? = null,
    @SerializedName("currentDisruptions")
    val currentDisruptions: List<BoardLineDisruption> = emptyList(),
    @SerializedName("futureDisruptions")
    val futureDisruptions: List<BoardLineDisruption> = emptyList(),
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(line, flags)
        dest.writeInt(currentDisruptions.size)
        currentDisruptions.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(futureDisruptions.size)
        futureDisruptions.forEach { dest.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisruptionLine> = object : Parcelable.Creator<DisruptionLine> {
            override fun createFromParcel(parcel: Parcel): DisruptionLine {
                val loader = DisruptionLine::class.java.classLoader
                val line = parcel.readParcelable<Line>(loader)
                val current = (0 until parcel.readInt()).mapNotNull { parcel.readParcelable<BoardLineDisruption>(loader) }
                val future = (0 until parcel.readInt()).mapNotNull { parcel.readParcelable<BoardLineDisruption>(loader) }
                return DisruptionLine(line, current, future)
            }

            override fun newArray(size: Int): Array<DisruptionLine?> = arrayOfNulls(size)
        }
    }
}
