/*
 * Holds a Gson-mapped disruption snapshot (timestamp, lines and disruptions) and carries it across
 * Android Parcels. writeToParcel and DisruptionsCreator.createFromParcel share one layout. That
 * layout is the timestamp string, then a presence flag and count for lines, then a count for
 * disruptions, with each element written as a nested Parcelable. A change to the field order on
 * one side must be mirrored on the other, or the reader will take counts from the wrong positions.
 */
package app.disruptions

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.`is`.android.domain.disruptions.BoardLineDisruption
import com.`is`.android.domain.disruptions.DisruptionLine

public class Disruptions(
    @SerializedName(value = "timestamp") private var timestamp: String? = null,
    @SerializedName(value = "lines") var lines: List<DisruptionLine?>? = ArrayList(),
    @SerializedName(value = "disruptions") private val disruptions: List<BoardLineDisruption?> = ArrayList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(timestamp)
        val lineList = lines
        // A 0 flag marks a null lines list, so the reader can restore null rather than an empty
        // list. A 1 is followed by the size and then the items.
        if (lineList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lineList.size)
            for (item in lineList) {
                dest.writeParcelable(item, flags)
            }
        }
        // disruptions is non-null, so it is written as a bare count with no presence flag before
        // it.
        run {
            val disruptionList = disruptions
            dest.writeInt(disruptionList.size)
            for (item in disruptionList) {
                dest.writeParcelable(item, flags)
            }
        }
    }

    public class DisruptionsCreator : Parcelable.Creator<Disruptions> {
        override fun createFromParcel(parcel: Parcel): Disruptions {
            return Disruptions(
                parcel.readString(),
                when (parcel.readInt()) {
                    // Any nonzero flag counts as present, so the writer's 1 leads to reading a
                    // count and then that many items.
                    0 -> null
                    else -> {
                        val lineCount = parcel.readInt()
                        ArrayList<DisruptionLine?>(lineCount).also {
                            for (index in 0 until lineCount)
                                it.add(parcel.readParcelable(Disruptions::class.java.classLoader))
                        }
                    }
                },
                run {
                    val disruptionCount = parcel.readInt()
                    ArrayList<BoardLineDisruption?>(disruptionCount).also {
                        for (index in 0 until disruptionCount)
                            it.add(parcel.readParcelable(Disruptions::class.java.classLoader))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Disruptions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Disruptions> = DisruptionsCreator()
    }
}
