package app.journey

import android.os.Parcel
import android.os.Parcelable
import app.gallero.GalleroJourney
import app.diff.DiffItem
import app.journey6.TransportMode
import travel.history.ValidationType
import java.util.Date
import travel.history.CompletedMode
import travel.history.DiscountReason
import travel.history.JourneyTaxReason
import travel.history.PricingMode
import travel.history.TravelRecord

/**
 * One row of the journey list. Diffing matches rows by type plus id and compares content through
 * data-class equality.
 */
sealed interface JourneyListItem : DiffItem<JourneyListItem> {
    val id: String

    /**
     * Section header for a date. It carries the journeys and ceiling data of that section plus the
     * sort control state.
     */
    data class HeaderItem(
        override val id: String,
        val date: String,
        val isSortButtonVisible: Boolean,
        val currentSortType: JourneySortType,
        val journeys: List<JourneyItem>,
        val hasCeiling: Boolean,
        val ceilingAmount: Int?,
        val ceilingReason: String?
    ) : JourneyListItem {
        /**
         * A header's identity is its id alone. Its content includes the journeys list, so a change
         * in any journey under it also marks the header as changed.
         */
        override fun areItemsTheSame(newItem: JourneyListItem): Boolean {
            return newItem is HeaderItem && id == newItem.id
        }

        override fun toString(): String {
            return "Header(id=$id, date=$date, isSortButtonVisible=$isSortButtonVisible, currentSortType=$currentSortType, journeys=$journeys, hasCeiling=$hasCeiling, ceilingAmount=$ceilingAmount, ceilingReason=$ceilingReason)"
        }

        override fun areContentsTheSame(newItem: JourneyListItem): Boolean {
            return newItem is HeaderItem && this == newItem
        }
    }

    /**
     * Common contract of completed and incomplete journeys, letting the list and diff treat both
     * kinds alike.
     */
    interface JourneyItem : JourneyListItem {
        val pricingMode: PricingMode
        val priceInCent: Int
        val trips: List<TravelRecord>
        val ceilingAmount: Int?
        override val id: String
        val beginDate: Date
        val ceilingReason: String?
        val journeyTaxReason: JourneyTaxReason?
        val completedMode: CompletedMode
        val hasCeiling: Boolean
        val isTaxAllowance: Boolean

        /**
         * Matches any JourneyItem subtype by id, so a CompletedJourney and an IncompleteJourney
         * with the same id count as the same row. areContentsTheSame then reports a change, because
         * data-class equals is false across the two classes.
         */
        override fun areItemsTheSame(newItem: JourneyListItem): Boolean {
            return newItem is JourneyItem && id == newItem.id
        }

        override fun areContentsTheSame(newItem: JourneyListItem): Boolean {
            return newItem is JourneyItem && this == newItem
        }

        /**
         * A journey shown with its full pricing and trip data. Parcelable is written by hand, so
         * every constructor field needs a matching write and read.
         */
        data class CompletedJourney(
            override val id: String,
            val isReconstitued: Boolean,
            override val completedMode: CompletedMode,
            override val pricingMode: PricingMode,
            override val isTaxAllowance: Boolean,
            val discountReason: DiscountReason,
            override val journeyTaxReason: JourneyTaxReason?,
            val hasSupplement: Boolean,
            override val hasCeiling: Boolean,
            override val ceilingAmount: Int?,
            override val ceilingReason: String?,
            override val priceInCent: Int,
            val zoneMin: Int?,
            val zoneMax: Int?,
            override val beginDate: Date,
            val endDate: Date?,
            val isTrainRide: Boolean,
            override val trips: List<TravelRecord>,
            val isGallero: Boolean,
            val galleroTrips: GalleroJourney?
        ) : JourneyItem, Parcelable {
            /**
             * The "All" prefix differs from the class name and is the tag that shows in logs.
             */
            override fun toString(): String {
                return "All(id=$id, isReconstitued=$isReconstitued, completedMode=$completedMode, pricingMode=$pricingMode, isTaxAllowance=$isTaxAllowance, discountReason=$discountReason, journeyTaxReason=$journeyTaxReason, hasSupplement=$hasSupplement, hasCeiling=$hasCeiling, ceilingAmount=$ceilingAmount, ceilingReason=$ceilingReason, priceInCent=$priceInCent, zoneMin=$zoneMin, zoneMax=$zoneMax, beginDate=$beginDate, endDate=$endDate, isTrainRide=$isTrainRide, trips=$trips, isGallero=$isGallero, galleroTrips=$galleroTrips)"
            }

            /**
             * 0 because no file descriptors are written into the parcel.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Field order here is the wire format; createFromParcel reads the same sequence, so
             * adding, removing or reordering one write without the matching read shifts every
             * later field. Booleans go as 1/0 ints, and nullable enums and ints go as a 0/1
             * presence flag followed by the value only when present.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(id)
                dest.writeInt(if (isReconstitued) 1 else 0)
                dest.writeString(completedMode.name)
                dest.writeString(pricingMode.name)
                dest.writeInt(if (isTaxAllowance) 1 else 0)
                dest.writeString(discountReason.name)
                if (journeyTaxReason == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeString(journeyTaxReason.name)
                }
                dest.writeInt(if (hasSupplement) 1 else 0)
                dest.writeInt(if (hasCeiling) 1 else 0)
                if (ceilingAmount == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(ceilingAmount)
                }
                dest.writeString(ceilingReason)
                dest.writeInt(priceInCent)
                if (zoneMin == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(zoneMin)
                }
                if (zoneMax == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(zoneMax)
                }
                dest.writeSerializable(beginDate)
                dest.writeSerializable(endDate)
                dest.writeInt(if (isTrainRide) 1 else 0)
                dest.writeInt(trips.size)
                for (trip in trips) {
                    dest.writeParcelable(trip, flags)
                }
                dest.writeInt(if (isGallero) 1 else 0)
                dest.writeParcelable(galleroTrips, flags)
            }

            /**
             * Android looks up a static field named CREATOR to rebuild instances, so the companion
             * object must keep this name.
             */
            companion object CREATOR : Parcelable.Creator<CompletedJourney> {
                /**
                 * The suppression covers the cast of the ArrayList<TravelRecord?> to
                 * List<TravelRecord> when constructing the result.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): CompletedJourney {
                    val id = parcel.readString()
                    val isReconstitued = parcel.readInt() != 0
                    val completedMode = CompletedMode.valueOf(parcel.readString()!!)
                    val pricingMode = PricingMode.valueOf(parcel.readString()!!)
                    val isTaxAllowance = parcel.readInt() != 0
                    val discountReason = DiscountReason.valueOf(parcel.readString()!!)
                    val journeyTaxReason = if (parcel.readInt() == 0) null else JourneyTaxReason.valueOf(parcel.readString()!!)
                    val hasSupplement = parcel.readInt() != 0
                    val hasCeiling = parcel.readInt() != 0
                    // The flag is read first; the value int is only read when the flag is
                    // non-zero, matching the write side that omits it for null.
                    val ceilingAmount = if (parcel.readInt() == 0) null else parcel.readInt()
                    // writeString and readString carry null themselves, so ceilingReason needs no
                    // presence flag.
                    val ceilingReason = parcel.readString()
                    val priceInCent = parcel.readInt()
                    val zoneMin = if (parcel.readInt() == 0) null else parcel.readInt()
                    val zoneMax = if (parcel.readInt() == 0) null else parcel.readInt()
                    // Dates travel as Serializable; endDate may come back null because
                    // writeSerializable accepts null.
                    val beginDate = parcel.readSerializable() as Date
                    val endDate = parcel.readSerializable() as Date?
                    val isTrainRide = parcel.readInt() != 0
                    // The trip count is written before the trips so the reader knows how many
                    // parcelables follow; zero gives an empty list.
                    val tripCount = parcel.readInt()
                    val trips = ArrayList<TravelRecord?>(tripCount)
                    for (i in 0 until tripCount) {
                        // This class's loader is passed so the parcel can resolve TravelRecord's
                        // class instead of falling back to the framework loader.
                        trips.add(parcel.readParcelable(CompletedJourney::class.java.classLoader))
                    }
                    val isGallero = parcel.readInt() != 0
                    val galleroTrips = parcel.readParcelable<GalleroJourney>(CompletedJourney::class.java.classLoader)
                    return CompletedJourney(
                        id!!,
                        isReconstitued,
                        completedMode,
                        pricingMode,
                        isTaxAllowance,
                        discountReason,
                        journeyTaxReason,
                        hasSupplement,
                        hasCeiling,
                        ceilingAmount,
                        ceilingReason,
                        priceInCent,
                        zoneMin,
                        zoneMax,
                        beginDate,
                        endDate,
                        isTrainRide,
                        trips as List<TravelRecord>,
                        isGallero,
                        galleroTrips
                    )
                }

                /**
                 * Required by Parcelable.Creator for typed arrays; the slots start as null.
                 */
                override fun newArray(size: Int): Array<CompletedJourney?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * A journey still awaiting completion. It holds everything CompletedJourney holds plus the
         * known validation and the completion deadline.
         */
        data class IncompleteJourney(
            override val id: String,
            val isReconstitued: Boolean,
            override val completedMode: CompletedMode,
            override val pricingMode: PricingMode,
            override val isTaxAllowance: Boolean,
            val discountReason: DiscountReason,
            override val journeyTaxReason: JourneyTaxReason?,
            val hasSupplement: Boolean,
            override val hasCeiling: Boolean,
            override val ceilingAmount: Int?,
            override val ceilingReason: String?,
            override val priceInCent: Int,
            val zoneMin: Int?,
            val zoneMax: Int?,
            override val beginDate: Date,
            val endDate: Date?,
            val isTrainRide: Boolean,
            override val trips: List<TravelRecord>,
            val isGallero: Boolean,
            val galleroTrips: GalleroJourney? = null,
            val isCompletable: Boolean,
            val knownTransportMode: TransportMode,
            val knownValidationType: ValidationType,
            val knownValidationLocalisationId: String,
            val knownValidationLocalisationLabel: String,
            val knownValidationDate: Date,
            val completionLimitDate: Date
        ) :
            JourneyItem, Parcelable {
            override fun toString(): String {
                return "Incomplete(id=$id, isReconstitued=$isReconstitued, completedMode=$completedMode, pricingMode=$pricingMode, isTaxAllowance=$isTaxAllowance, discountReason=$discountReason, journeyTaxReason=$journeyTaxReason, hasSupplement=$hasSupplement, hasCeiling=$hasCeiling, ceilingAmount=$ceilingAmount, ceilingReason=$ceilingReason, priceInCent=$priceInCent, zoneMin=$zoneMin, zoneMax=$zoneMax, beginDate=$beginDate, endDate=$endDate, isTrainRide=$isTrainRide, trips=$trips, isGallero=$isGallero, galleroTrips=$galleroTrips, isCompletable=$isCompletable, knownTransportMode=$knownTransportMode, knownValidationType=$knownValidationType, knownValidationLocalisationId=$knownValidationLocalisationId, knownValidationLocalisationLabel=$knownValidationLocalisationLabel, knownValidationDate=$knownValidationDate, completionLimitDate=$completionLimitDate)"
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Same leading layout as CompletedJourney, followed by the completion fields; the read
             * side must keep both parts in this order.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(id)
                dest.writeInt(if (isReconstitued) 1 else 0)
                dest.writeString(completedMode.name)
                dest.writeString(pricingMode.name)
                dest.writeInt(if (isTaxAllowance) 1 else 0)
                dest.writeString(discountReason.name)
                if (journeyTaxReason == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeString(journeyTaxReason.name)
                }
                dest.writeInt(if (hasSupplement) 1 else 0)
                dest.writeInt(if (hasCeiling) 1 else 0)
                if (ceilingAmount == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(ceilingAmount)
                }
                dest.writeString(ceilingReason)
                dest.writeInt(priceInCent)
                if (zoneMin == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(zoneMin)
                }
                if (zoneMax == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(zoneMax)
                }
                dest.writeSerializable(beginDate)
                dest.writeSerializable(endDate)
                dest.writeInt(if (isTrainRide) 1 else 0)
                dest.writeInt(trips.size)
                for (trip in trips) {
                    dest.writeParcelable(trip, flags)
                }
                dest.writeInt(if (isGallero) 1 else 0)
                dest.writeParcelable(galleroTrips, flags)
                // Fields from here on exist only in this class and are read after
                // galleroTrips.
                dest.writeInt(if (isCompletable) 1 else 0)
                dest.writeString(knownTransportMode.name)
                dest.writeString(knownValidationType.name)
                dest.writeString(knownValidationLocalisationId)
                dest.writeString(knownValidationLocalisationLabel)
                dest.writeSerializable(knownValidationDate)
                dest.writeSerializable(completionLimitDate)
            }

            companion object CREATOR : Parcelable.Creator<IncompleteJourney> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): IncompleteJourney {
                    val id = parcel.readString()
                    val isReconstitued = parcel.readInt() != 0
                    val completedMode = CompletedMode.valueOf(parcel.readString()!!)
                    val pricingMode = PricingMode.valueOf(parcel.readString()!!)
                    val isTaxAllowance = parcel.readInt() != 0
                    val discountReason = DiscountReason.valueOf(parcel.readString()!!)
                    val journeyTaxReason = if (parcel.readInt() == 0) null else JourneyTaxReason.valueOf(parcel.readString()!!)
                    val hasSupplement = parcel.readInt() != 0
                    val hasCeiling = parcel.readInt() != 0
                    val ceilingAmount = if (parcel.readInt() == 0) null else parcel.readInt()
                    val ceilingReason = parcel.readString()
                    val priceInCent = parcel.readInt()
                    val zoneMin = if (parcel.readInt() == 0) null else parcel.readInt()
                    val zoneMax = if (parcel.readInt() == 0) null else parcel.readInt()
                    val beginDate = parcel.readSerializable() as Date
                    val endDate = parcel.readSerializable() as Date?
                    val isTrainRide = parcel.readInt() != 0
                    val tripCount = parcel.readInt()
                    val trips = ArrayList<TravelRecord?>(tripCount)
                    for (i in 0 until tripCount) {
                        trips.add(parcel.readParcelable(IncompleteJourney::class.java.classLoader))
                    }
                    val isGallero = parcel.readInt() != 0
                    val galleroTrips = parcel.readParcelable<GalleroJourney>(IncompleteJourney::class.java.classLoader)
                    // The localisation strings are asserted non-null when passed to the
                    // constructor because the properties are non-nullable.
                    val isCompletable = parcel.readInt() != 0
                    val knownTransportMode = TransportMode.valueOf(parcel.readString()!!)
                    val knownValidationType = ValidationType.valueOf(parcel.readString()!!)
                    val knownValidationLocalisationId = parcel.readString()
                    val knownValidationLocalisationLabel = parcel.readString()
                    val knownValidationDate = parcel.readSerializable() as Date
                    val completionLimitDate = parcel.readSerializable() as Date
                    return IncompleteJourney(
                        id!!,
                        isReconstitued,
                        completedMode,
                        pricingMode,
                        isTaxAllowance,
                        discountReason,
                        journeyTaxReason,
                        hasSupplement,
                        hasCeiling,
                        ceilingAmount,
                        ceilingReason,
                        priceInCent,
                        zoneMin,
                        zoneMax,
                        beginDate,
                        endDate,
                        isTrainRide,
                        trips as List<TravelRecord>,
                        isGallero,
                        galleroTrips,
                        isCompletable,
                        knownTransportMode,
                        knownValidationType,
                        knownValidationLocalisationId!!,
                        knownValidationLocalisationLabel!!,
                        knownValidationDate,
                        completionLimitDate
                    )
                }

                override fun newArray(size: Int): Array<IncompleteJourney?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Builds an incomplete entry from a completed one plus the known validation data. A
             * null priceInCent keeps the journey's own price: for example null with
             * journey.priceInCent = 350 gives 350, while 0 replaces it with 0. galleroTrips is
             * always set to null here rather than copied from the journey.
             */
            constructor(
                journey: CompletedJourney,
                isCompletable: Boolean,
                knownTransportMode: TransportMode,
                knownValidationType: ValidationType,
                knownValidationLocalisationId: String,
                knownValidationLocalisationLabel: String,
                knownValidationDate: Date,
                completionLimitDate: Date,
                priceInCent: Int?
            ) : this(
                journey.id,
                journey.isReconstitued,
                journey.completedMode,
                journey.pricingMode,
                journey.isTaxAllowance,
                journey.discountReason,
                journey.journeyTaxReason,
                journey.hasSupplement,
                journey.hasCeiling,
                journey.ceilingAmount,
                journey.ceilingReason,
                priceInCent ?: journey.priceInCent,
                journey.zoneMin,
                journey.zoneMax,
                journey.beginDate,
                journey.endDate,
                journey.isTrainRide,
                journey.trips,
                journey.isGallero,
                null,
                isCompletable,
                knownTransportMode,
                knownValidationType,
                knownValidationLocalisationId,
                knownValidationLocalisationLabel,
                knownValidationDate,
                completionLimitDate
            )
        }
    }

    /**
     * The default id means at most one such row is expected at a time. A change in isCurrentMonth
     * alone is a content change on the same row.
     */
    data class EmptyItem(
        override val id: String = "empty",
        val isCurrentMonth: Boolean
    ) : JourneyListItem {
        override fun areItemsTheSame(newItem: JourneyListItem): Boolean {
            return newItem is EmptyItem && id == newItem.id
        }

        override fun toString(): String {
            return "Empty(id=$id, isCurrentMonth=$isCurrentMonth)"
        }

        override fun areContentsTheSame(newItem: JourneyListItem): Boolean {
            return newItem is EmptyItem && this == newItem
        }
    }

    /**
     * Single error row; the default id keeps it the same row across successive lists so it is not
     * re-inserted.
     */
    data class ErrorItem(override val id: String = "ErrorJourneyItem") : JourneyListItem {
        override fun toString(): String {
            return "Error(id=$id)"
        }

        override fun areItemsTheSame(newItem: JourneyListItem): Boolean {
            return newItem is ErrorItem && id == newItem.id
        }

        override fun areContentsTheSame(newItem: JourneyListItem): Boolean {
            return newItem is ErrorItem && this == newItem
        }
    }
}
