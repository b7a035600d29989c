/*
 * Holds the parameters of a journey search, named for JSON through Gson's SerializedName keys, and
 * copies them across an Android Parcel. writeToParcel writes every field in one fixed order, and
 * JourneyRequestCreator reads them back in that same order, so both must change together. Each
 * nested type writes and reads its own fields, and From, To and Via hand their place to Place's
 * own parcel format. DateTime is the only value written with writeParcelable, so the reader can
 * rebuild the right subclass from the class name stored in the parcel.
 */
package app.extra

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import transit.schedule.Place

/**
 * With no arguments this asks for a departure now with the "FASTEST" criterion, no endpoints, no
 * vias and estimated results on; from and to may both stay null.
 */
data class JourneyRequest constructor(
    @SerializedName("from") val from: From? = null,
    @SerializedName("to") val to: To? = null,
    @SerializedName("viaList") val viaList: List<Via> = mutableListOf(),
    @SerializedName("dateTime") val dateTime: DateTime = DateTime.Now,
    @SerializedName("bike") val bike: Bike? = null,
    @SerializedName("accessible") val accessible: Boolean? = false,
    @SerializedName("criterion") val criterion: String = "FASTEST",
    @SerializedName("excludedModes") val excludedModes: List<String>? = null,
    @SerializedName("excludedOperators") val excludedOperators: List<String> = emptyList(),
    @SerializedName("walk") val walk: Walk? = null,
    @SerializedName("car") val car: Car? = null,
    @SerializedName("useScholarLines") val useScholarLines: Boolean = false,
    @SerializedName("shape") val shape: Boolean? = null,
    @SerializedName("park") val park: ParkParameters? = null,
    @SerializedName("evictLines") val evictLines: List<EvictLine>? = null,
    @SerializedName("evictStops") val evictStops: List<EvictStop>? = null,
    @SerializedName("avoidDisruption") val avoidDisruption: Boolean = false,
    @SerializedName("summaryCodes") val summaryCodes: List<String> = emptyList(),
    @SerializedName("estimatedResults") val estimatedResults: Boolean = true,
    @SerializedName("sort") val sort: String? = null
) : Parcelable {

    override fun describeContents() = 0

    // Nullable values are prefixed with 0 (absent) or 1 (present).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // From and To carry no presence flag of their own, so the flag is written here and read
        // first by the creator before it calls From.CREATOR or To.CREATOR.
        when (from) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                from.writeToParcel(dest, flags)
            }
        }
        when (to) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                to.writeToParcel(dest, flags)
            }
        }
        // viaList cannot be null, so only its size is written; the reader loops that many times.
        // An empty list writes a single 0 and reads back as an empty ArrayList.
        dest.writeInt(viaList.size)
        for (via in viaList) {
            via.writeToParcel(dest, flags)
        }
        // writeParcelable stores the concrete class name before the object's fields, which lets
        // readParcelable find the CREATOR of Arrival, Departure or Now without an extra tag.
        dest.writeParcelable(dateTime, flags)
        when (bike) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                bike.writeToParcel(dest, flags)
            }
        }
        // A nullable Boolean takes two ints: true becomes 1,1, false becomes 1,0, and null becomes
        // a single 0.
        when (accessible) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (accessible) 1 else 0)
            }
        }
        dest.writeString(criterion)
        // writeStringList encodes a null list itself, so excludedModes needs no flag;
        // createStringArrayList on the reading side returns null for it.
        dest.writeStringList(excludedModes)
        dest.writeStringList(excludedOperators)
        when (walk) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                walk.writeToParcel(dest, flags)
            }
        }
        when (car) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                car.writeToParcel(dest, flags)
            }
        }
        // Non-null Booleans are written as one int, 1 or 0, with no presence flag.
        dest.writeInt(if (useScholarLines) 1 else 0)
        when (shape) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (shape) 1 else 0)
            }
        }
        when (park) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                park.writeToParcel(dest, flags)
            }
        }

        // The property is copied into a local so the null check and the size and loop below all
        // use the same list.
        val evictLines = evictLines
        when (evictLines) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                // For a present list the size follows the flag, so a present but empty list writes
                // 1,0, which reads back as an empty list rather than null.
                dest.writeInt(evictLines.size)
                for (evictLine in evictLines) {
                    evictLine.writeToParcel(dest, flags)
                }
            }
        }

        val evictStops = evictStops
        when (evictStops) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(evictStops.size)
                for (evictStop in evictStops) {
                    evictStop.writeToParcel(dest, flags)
                }
            }
        }

        dest.writeInt(if (avoidDisruption) 1 else 0)
        dest.writeStringList(summaryCodes)
        dest.writeInt(if (estimatedResults) 1 else 0)
        // writeString encodes null itself, so sort needs no flag; readString gives the null back.
        dest.writeString(sort)
    }

    data class From constructor(
        @SerializedName("poi") var poi: Place
    ) : Parcelable {
        override fun describeContents() = 0
        /**
         * Writes only the Place, so a From occupies exactly the bytes of a Place.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = poi.writeToParcel(dest, flags)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<From> = object : Parcelable.Creator<From> {
                // Reads the Place at the current position; the presence flag has already been
                // consumed by JourneyRequestCreator.
                override fun createFromParcel(parcel: Parcel): From = From(Place.CREATOR.createFromParcel(parcel))

                override fun newArray(size: Int): Array<From?> = arrayOfNulls(size)
            }
        }
    }

    data class To constructor(
        @SerializedName("poi") var poi: Place
    ) : Parcelable {
        override fun describeContents() = 0
        /**
         * Same format as From: just the Place, with no extra marker telling the two apart.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = poi.writeToParcel(dest, flags)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<To> = object : Parcelable.Creator<To> {
                override fun createFromParcel(parcel: Parcel): To = To(Place.CREATOR.createFromParcel(parcel))

                override fun newArray(size: Int): Array<To?> = arrayOfNulls(size)
            }
        }
    }

    data class Via constructor(
        @SerializedName("poi") var poi: Place,
        @SerializedName("duration") var duration: Int?,
    ) : Parcelable {
        override fun describeContents() = 0

        /**
         * Writes the Place first, then duration as a flag and value, e.g. 15 becomes 1,15 and null
         * becomes 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            poi.writeToParcel(dest, flags)
            when (val value = duration) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    dest.writeInt(value)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Via> = object : Parcelable.Creator<Via> {
                // Kotlin evaluates these arguments left to right, so the Place is read before the
                // duration flag, matching the write order.
                override fun createFromParcel(parcel: Parcel): Via = Via(
                    Place.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )

                override fun newArray(size: Int): Array<Via?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The three subclasses only share the Parcelable contract; each has its own CREATOR, which
     * readParcelable picks by class name.
     */
    sealed class DateTime : Parcelable {

        class Arrival constructor(
            @SerializedName("date") var date: Date
        ) : DateTime() {

            override fun describeContents() = 0
            /**
             * The Date goes through Java serialization, which writeSerializable and
             * readSerializable handle for any Serializable value.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(date)

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Arrival> = object : Parcelable.Creator<Arrival> {
                    // readSerializable returns Serializable, so the cast to Date is needed; the
                    // same format is used by Departure.
                    override fun createFromParcel(parcel: Parcel): Arrival =
                        Arrival(parcel.readSerializable() as Date)

                    override fun newArray(size: Int): Array<Arrival?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Same layout as Arrival; only the class name written by writeParcelable tells a departure
         * from an arrival.
         */
        class Departure constructor(
            @SerializedName("date") var date: Date
        ) : DateTime() {

            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(date)

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Departure> = object : Parcelable.Creator<Departure> {
                    override fun createFromParcel(parcel: Parcel): Departure =
                        Departure(parcel.readSerializable() as Date)

                    override fun newArray(size: Int): Array<Departure?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * A singleton, so every read returns the same Now instance and its class name is enough to
         * identify it.
         */
        object Now : DateTime() {

            @JvmField
            val CREATOR: Parcelable.Creator<Now> = object : Parcelable.Creator<Now> {
                // Reads and discards the int written by writeToParcel so the parcel position ends
                // where the writer left it.
                override fun createFromParcel(parcel: Parcel): Now {
                    parcel.readInt()
                    return Now
                }

                override fun newArray(size: Int): Array<Now?> = arrayOfNulls(size)
            }

            override fun describeContents() = 0
            /**
             * Writes one int whose value is never checked; it only keeps Now's layout matching
             * what createFromParcel consumes.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        }
    }

    data class Bike constructor(
        @SerializedName("speed") val speed: String = "1"
    ) : Parcelable {

        override fun describeContents() = 0
        /**
         * speed is a String, default "1", written as is.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(speed)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Bike> = object : Parcelable.Creator<Bike> {
                // speed is non-null, so the !! asserts that the parcel holds a string here; a null
                // would throw NullPointerException.
                override fun createFromParcel(parcel: Parcel): Bike = Bike(parcel.readString()!!)

                override fun newArray(size: Int): Array<Bike?> = arrayOfNulls(size)
            }
        }
    }

    data class Walk constructor(
        @SerializedName("speed") val speed: String = "1",
        @SerializedName("walkMore") val walkMore: Boolean = false,
        @SerializedName("maxDistance") val maxDistance: Int? = null,
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * Layout is speed, walkMore as 1 or 0, then maxDistance as a flag and value.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(speed)
            dest.writeInt(if (walkMore) 1 else 0)
            when (val distance = maxDistance) {
                null -> dest.writeInt(0)
                else -> {
                    dest.writeInt(1)
                    dest.writeInt(distance)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Walk> = object : Parcelable.Creator<Walk> {
                // Arguments are read in written order: speed string, walkMore int, then the
                // maxDistance flag and, only if it is non-zero, the distance.
                override fun createFromParcel(parcel: Parcel): Walk = Walk(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )

                override fun newArray(size: Int): Array<Walk?> = arrayOfNulls(size)
            }
        }
    }

    data class Car constructor(
        @SerializedName("avoidTolls") val avoidTolls: Boolean = false
    ) : Parcelable {
        override fun describeContents() = 0
        /**
         * One int, 1 when tolls are avoided and 0 otherwise.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(if (avoidTolls) 1 else 0)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Car> = object : Parcelable.Creator<Car> {
                override fun createFromParcel(parcel: Parcel): Car = Car(parcel.readInt() != 0)

                override fun newArray(size: Int): Array<Car?> = arrayOfNulls(size)
            }
        }
    }

    data class ParkParameters constructor(
        @SerializedName("leaveCarAtPark") val leaveCarAtPark: Boolean = false,
        @SerializedName("parkPoiId") val parkPoiId: String? = null
    ) : Parcelable {

        override fun describeContents() = 0
        /**
         * parkPoiId may be null; writeString encodes that, so no flag is written.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (leaveCarAtPark) 1 else 0)
            dest.writeString(parkPoiId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ParkParameters> = object : Parcelable.Creator<ParkParameters> {
                override fun createFromParcel(parcel: Parcel): ParkParameters =
                    ParkParameters(parcel.readInt() != 0, parcel.readString())

                override fun newArray(size: Int): Array<ParkParameters?> = arrayOfNulls(size)
            }
        }
    }

    data class EvictLine constructor(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("mode") val mode: String?
    ) : Parcelable {

        override fun describeContents() = 0
        /**
         * id and name are non-null; mode may be null and relies on writeString's own null
         * encoding.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
            dest.writeString(mode)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EvictLine> = object : Parcelable.Creator<EvictLine> {
                // The !! on id and name throw if the parcel holds null there; mode is read as
                // nullable.
                override fun createFromParcel(parcel: Parcel): EvictLine =
                    EvictLine(parcel.readString()!!, parcel.readString()!!, parcel.readString())

                override fun newArray(size: Int): Array<EvictLine?> = arrayOfNulls(size)
            }
        }
    }

    data class EvictStop constructor(
        @SerializedName("id") val id: String
    ) : Parcelable {

        override fun describeContents() = 0
        /**
         * One string, read back with !! because id cannot be null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(id)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EvictStop> = object : Parcelable.Creator<EvictStop> {
                override fun createFromParcel(parcel: Parcel): EvictStop = EvictStop(parcel.readString()!!)

                override fun newArray(size: Int): Array<EvictStop?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; Kotlin evaluates named
     * arguments in the order they appear, so this source order is the parcel order.
     */
    class JourneyRequestCreator : Parcelable.Creator<JourneyRequest> {
        override fun createFromParcel(parcel: Parcel): JourneyRequest {
            return JourneyRequest(
                from = when (parcel.readInt()) {
                    0 -> null
                    else -> From.CREATOR.createFromParcel(parcel)
                },
                to = when (parcel.readInt()) {
                    0 -> null
                    else -> To.CREATOR.createFromParcel(parcel)
                },
                viaList = parcel.readInt().let { size ->
                    ArrayList<Via>(size).apply {
                        // Vias are read one after another, each consuming its Place and duration
                        // before the next starts.
                        repeat(size) {
                            this += Via.CREATOR.createFromParcel(parcel)
                        }
                    }
                },
                dateTime = parcel.readParcelable(JourneyRequest::class.java.classLoader)!!,
                bike = when (parcel.readInt()) {
                    0 -> null
                    else -> Bike.CREATOR.createFromParcel(parcel)
                },
                accessible = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                criterion = parcel.readString()!!,
                excludedModes = parcel.createStringArrayList(),
                excludedOperators = parcel.createStringArrayList()!!,
                walk = when (parcel.readInt()) {
                    0 -> null
                    else -> Walk.CREATOR.createFromParcel(parcel)
                },
                car = when (parcel.readInt()) {
                    0 -> null
                    else -> Car.CREATOR.createFromParcel(parcel)
                },
                useScholarLines = parcel.readInt() != 0,
                shape = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                park = when (parcel.readInt()) {
                    0 -> null
                    else -> ParkParameters.CREATOR.createFromParcel(parcel)
                },
                evictLines = when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        // The size follows the flag only for a present list, so it must be read
                        // inside this branch.
                        val size = parcel.readInt()
                        ArrayList<EvictLine>(size).apply {
                            repeat(size) {
                                add(EvictLine.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                },
                evictStops = when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        val size = parcel.readInt()
                        ArrayList<EvictStop>(size).apply {
                            repeat(size) {
                                add(EvictStop.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                },
                avoidDisruption = parcel.readInt() != 0,
                summaryCodes = parcel.createStringArrayList()!!,
                estimatedResults = parcel.readInt() != 0,
                sort = parcel.readString(),
            )
        }

        /**
         * Parcelable.Creator needs this for arrays of JourneyRequest; the slots start out null.
         */
        override fun newArray(size: Int): Array<JourneyRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<JourneyRequest> = JourneyRequestCreator()
    }
}
