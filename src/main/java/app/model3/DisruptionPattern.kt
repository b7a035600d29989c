/*
 * Models a disruption schedule read by Gson: a list of time slots, an optional period and an
 * optional day pattern. Each type implements Parcelable by hand, so the field order in each
 * writeToParcel must match the read order in its creator. The outer class writes the slot count
 * and the slots inline, then a 0/1 presence flag before each optional part, and its creator reads
 * them back in that order.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DisruptionPattern(
    @SerializedName("timeSlots")
    private val timeSlots: List<TimeSlots> = emptyList(),
    @SerializedName("period")
    private val period: Period? = null,
    @SerializedName("pattern")
    private val pattern: DayPattern? = null,
) : Parcelable {

    data class DayPattern(
        @SerializedName("days")
        private val days: List<String> = emptyList(),
    ) : Parcelable {
        /**
         * Writes only the day strings, which createFromParcel reads back as one string list.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStringList(days)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DayPattern> = DayPatternCreator()
        }

        class DayPatternCreator : Parcelable.Creator<DayPattern> {
            override fun createFromParcel(parcel: Parcel): DayPattern {
                return DayPattern(parcel.createStringArrayList())
            }

            override fun newArray(size: Int): Array<DayPattern?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Period(
        @SerializedName("start")
        private val start: String,

        @SerializedName("end")
        private val end: String,
    ) : Parcelable {
        /**
         * Writes start then end, and PeriodCreator reads two strings in that order; a null read
         * throws at the non-null assertion.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(start)
            dest.writeString(end)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Period> = PeriodCreator()
        }

        class PeriodCreator : Parcelable.Creator<Period> {
            override fun createFromParcel(parcel: Parcel): Period {
                return Period(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Period?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class TimeSlots(
        @SerializedName("start")
        private val start: String,

        @SerializedName("end")
        private val end: String,
    ) : Parcelable {
        /**
         * Same two-string layout as Period: start, then end.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(start)
            dest.writeString(end)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TimeSlots> = TimeSlotsCreator()
        }

        class TimeSlotsCreator : Parcelable.Creator<TimeSlots> {
            override fun createFromParcel(parcel: Parcel): TimeSlots {
                return TimeSlots(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TimeSlots?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Slots are written inline without class names, so the reader must use TimeSlots.CREATOR
        // directly and read exactly this count.
        dest.writeInt(this.timeSlots.size)
        for (timeSlot in timeSlots) {
            timeSlot.writeToParcel(dest, flags)
        }
        // Flag 0 marks an absent period with nothing after it, while 1 is followed by its two
        // strings.
        if (this.period == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            period.writeToParcel(dest, flags)
        }
        // Same flag scheme for the pattern; for example, two slots, no period and a pattern give
        // int 2, four strings, int 0, int 1, then the day list.
        if (this.pattern == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pattern.writeToParcel(dest, flags)
        }
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisruptionPattern> = DisruptionPatternCreator()
    }

    class DisruptionPatternCreator : Parcelable.Creator<DisruptionPattern> {
        override fun createFromParcel(parcel: Parcel): DisruptionPattern {
            // Reads follow the write order exactly, and a changed order on either side shifts
            // every later read.
            val timeSlotsCount = parcel.readInt()
            val localTimeSlots = ArrayList<TimeSlots>(timeSlotsCount)
            for (i in 0 until timeSlotsCount) {
                localTimeSlots.add(TimeSlots.CREATOR.createFromParcel(parcel))
            }
            // Any nonzero flag counts as present, matching the 1 written for a non-null part.
            val hasPeriod = parcel.readInt() != 0
            val localPeriod = if (hasPeriod) {
                Period.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val hasPattern = parcel.readInt() != 0
            val localPattern = if (hasPattern) {
                DayPattern.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            return DisruptionPattern(localTimeSlots, localPeriod, localPattern)
        }

        override fun newArray(size: Int): Array<DisruptionPattern?> {
            return arrayOfNulls(size)
        }
    }
}
