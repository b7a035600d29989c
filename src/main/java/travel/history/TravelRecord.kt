/*
 * Models one entry of a travel history as either a complete or an incomplete record. Both kinds
 * plug into a list-diffing contract and into Android parceling. Records chain to neighbouring
 * trips through previousTrip and nextTrip, and equality, hashing, toString and parceling all
 * follow those links recursively, so each of these calls walks every record reachable from the one
 * it starts on. Diffing matches rows with isSameItem, which looks only at subtype and beginDate,
 * and detects changes with isContentSame, which uses full equality. Each writeToParcel must write
 * fields in exactly the order its CREATOR reads them, since the parcel carries no field names.
 */
package travel.history

import android.os.Parcel
import android.os.Parcelable
import diff.DiffItem
import java.util.Date
import app.journey6.TransportMode

/**
 * Sealed, so the two subclasses below are the only kinds of record and a when over the type can be
 * exhaustive. Each subclass supplies its own diffing, equality and parceling rather than sharing
 * an implementation here.
 */
sealed class TravelRecord : DiffItem<TravelRecord>, Parcelable {

    abstract val pricingMode: PricingMode?

    abstract val beginDate: Date?
    abstract val endDate: Date?

    /* Stations */
    abstract val beginStationLabel: String?
    abstract val endStationLabel: String?
    abstract val isLastStation: Boolean

    /**
     * Computed from pricingMode on every read rather than stored, so it is never parceled; a null
     * pricingMode gives false, as does every mode other than the two bus-and-tram ones.
     */
    val isBusTram: Boolean
        get() = pricingMode == PricingMode.BUS_TRAM || pricingMode == PricingMode.BUS_TRAM_LONGUE_DISTANCE

    /* Items */
    abstract val itemCount: Int

    /* Links in the trip linked list */
    abstract val previousTrip: TravelRecord?

    class CompleteRecord(
        val recordId: Int?,

        override val beginDate: Date?,
        override val endDate: Date?,

        override val pricingMode: PricingMode?,
        val journeyType: CompletedMode,

        /* Stations */
        override val beginStationLabel: String?,
        override val endStationLabel: String?,
        val firstStation: Boolean,
        override val isLastStation: Boolean,

        /* Items */
        override val itemCount: Int,

        /* Links in the trip linked list */
        override val previousTrip: TravelRecord?,
        val nextTrip: TravelRecord?
    ) : TravelRecord() {

        // Same content only when every field matches, including both linked trips, which are compared
        // deeply.
        override fun isContentSame(newItem: TravelRecord): Boolean {
            return newItem is CompleteRecord && this == newItem
        }

        // Diff identity is the begin date alone within this subtype: two records with equal
        // beginDate, or both with null, count as the same row even if every other field differs,
        // and a CompleteRecord never matches an IncompleteRecord with the same date.
        override fun isSameItem(newItem: TravelRecord): Boolean {
            return newItem is CompleteRecord && beginDate == newItem.beginDate
        }

        // Zero because the parcel holds only ints, strings, serialized dates and nested records,
        // with no file descriptors.
        override fun describeContents(): Int {
            return 0
        }

        // Layout is optional id, two dates, optional pricing mode name, journey type name, two
        // labels, two booleans as ints, item count, then the two linked trips. Nullable ints and
        // enums get a 1/0 presence marker before the value, while strings are written directly
        // because the parcel can hold a null string. Adding or moving a field here needs the same
        // change in createFromParcel.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (recordId == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(recordId)
            }

            dest.writeSerializable(beginDate)
            dest.writeSerializable(endDate)

            // Enums travel by name and are rebuilt with valueOf, which throws for a name the enum
            // no longer has, so renaming or removing a constant breaks reading parcels written
            // with the old name.
            if (pricingMode == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeString(pricingMode.name)
            }
            // journeyType is non-null, so it has no presence marker and is always read back with
            // valueOf.
            dest.writeString(journeyType.name)
            dest.writeString(beginStationLabel)
            dest.writeString(endStationLabel)

            // Booleans are stored as 1 or 0 and read back with any non-zero value meaning true.
            dest.writeInt(if (firstStation) 1 else 0)
            dest.writeInt(if (isLastStation) 1 else 0)
            dest.writeInt(itemCount)
            // Each linked trip is written with its class name and its own writeToParcel, which
            // recurses along the chain; a null link writes a null marker and reads back as null.
            dest.writeParcelable(previousTrip, flags)
            dest.writeParcelable(nextTrip, flags)
        }

        // Checks the same twelve fields that hashCode mixes, so equal records always hash equally.
        // The previousTrip and nextTrip checks call equals on the linked records, making the
        // comparison as deep as the chain.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CompleteRecord) return false

            if (recordId != other.recordId) return false
            if (beginDate != other.beginDate) return false
            if (endDate != other.endDate) return false
            if (pricingMode != other.pricingMode) return false
            if (journeyType != other.journeyType) return false
            if (beginStationLabel != other.beginStationLabel) return false
            if (endStationLabel != other.endStationLabel) return false
            if (firstStation != other.firstStation) return false
            if (isLastStation != other.isLastStation) return false
            if (itemCount != other.itemCount) return false
            if (previousTrip != other.previousTrip) return false
            if (nextTrip != other.nextTrip) return false

            return true
        }

        // Folds the fields in declaration order with the usual multiplier 31, each null
        // contributing 0. For example, recordId 2 followed by a beginDate hashing to 3 gives
        // 2*31+3 = 65 after the second step. Int arithmetic wraps silently on overflow.
        override fun hashCode(): Int {
            var result = recordId?.hashCode() ?: 0
            result = 31 * result + (beginDate?.hashCode() ?: 0)
            result = 31 * result + (endDate?.hashCode() ?: 0)
            result = 31 * result + (pricingMode?.hashCode() ?: 0)
            result = 31 * result + journeyType.hashCode()
            result = 31 * result + (beginStationLabel?.hashCode() ?: 0)
            result = 31 * result + (endStationLabel?.hashCode() ?: 0)
            result = 31 * result + firstStation.hashCode()
            result = 31 * result + isLastStation.hashCode()
            result = 31 * result + itemCount.hashCode()
            result = 31 * result + (previousTrip?.hashCode() ?: 0)
            result = 31 * result + (nextTrip?.hashCode() ?: 0)
            return result
        }

        // Linked trips print through their own toString, so the output nests every record
        // reachable from this one.
        override fun toString(): String {
            return "Complete(id=$recordId, beginDate=$beginDate, endDate=$endDate, pricingMode=$pricingMode, journeyType=$journeyType," +
                    " beginStationLabel=$beginStationLabel, endStationLabel=$endStationLabel, firstStation=$firstStation, lastStation=$isLastStation," +
                    " itemCount=$itemCount, previousTrip=$previousTrip, nextTrip=$nextTrip)"
        }

        // Named CREATOR so the companion is exposed as the static CREATOR field that Android looks
        // up when unparceling this class.
        companion object CREATOR : Parcelable.Creator<CompleteRecord> {
            override fun createFromParcel(parcel: Parcel): CompleteRecord {
                // Arguments are evaluated left to right, so this positional order is the read
                // order and must mirror writeToParcel. Each presence marker is read just before
                // the value it guards, and when it is 0 no value read follows. The record class's
                // loader resolves whichever subclass name was written for each linked trip.
                return CompleteRecord(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    if (parcel.readInt() == 0) null else PricingMode.valueOf(parcel.readString()!!),
                    CompletedMode.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readParcelable(CompleteRecord::class.java.classLoader),
                    parcel.readParcelable(CompleteRecord::class.java.classLoader)
                )
            }

            /**
             * Only allocates; every slot starts as null.
             */
            override fun newArray(size: Int): Array<CompleteRecord?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds the same common fields as CompleteRecord, several of them private here, plus optional
     * validation details that all default to null. Those extra fields take part in equality,
     * hashing and parceling, but not in isSameItem.
     */
    class IncompleteRecord(
        private val recordId: Int?,

        override val beginDate: Date?,
        override val endDate: Date?,

        override val pricingMode: PricingMode?,
        private val journeyType: CompletedMode,

        /* Stations */
        override val beginStationLabel: String?,
        override val endStationLabel: String?,
        private val firstStation: Boolean,
        override val isLastStation: Boolean,

        /* Items */
        override val itemCount: Int,

        /* Links in the trip linked list */
        override val previousTrip: TravelRecord?,
        private val nextTrip: TravelRecord?,

        /* Incomplete-only fields */
        val knownValidationType: ValidationType? = null,
        val validationLocalisationLabel: String? = null,
        val knownTransportMode: TransportMode? = null,
        val validationLocalisationId: String? = null,
        val travelId: String? = null,
        val completionLimitDate: Date? = null,
        val validationDate: Date? = null

    ) : TravelRecord() {

        /**
         * Only beginDate is compared, so changes to the validation fields do not make another
         * item.
         */
        override fun isSameItem(newItem: TravelRecord): Boolean {
            return newItem is IncompleteRecord && beginDate == newItem.beginDate
        }

        /**
         * Full equality, so a change to any validation field or to a linked trip marks the row as
         * changed even while isSameItem still matches it.
         */
        override fun isContentSame(newItem: TravelRecord): Boolean {
            return newItem is IncompleteRecord && this == newItem
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the common fields in the same order as CompleteRecord, then the seven
         * incomplete-only fields. The two subtypes share this prefix but not a CREATOR;
         * writeParcelable records the class name, so a nested record is read back by its own
         * subtype's CREATOR.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (recordId == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(recordId)
            }

            dest.writeSerializable(beginDate)
            dest.writeSerializable(endDate)

            if (pricingMode == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeString(pricingMode.name)
            }
            dest.writeString(journeyType.name)
            dest.writeString(beginStationLabel)
            dest.writeString(endStationLabel)

            dest.writeInt(if (firstStation) 1 else 0)
            dest.writeInt(if (isLastStation) 1 else 0)
            dest.writeInt(itemCount)
            dest.writeParcelable(previousTrip, flags)
            dest.writeParcelable(nextTrip, flags)

            // Validation type and transport mode follow the same marker-then-name pattern as
            // pricingMode, while the label, ids and travelId are written as plain nullable
            // strings.
            if (knownValidationType == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeString(knownValidationType.name)
            }
            dest.writeString(validationLocalisationLabel)

            if (knownTransportMode == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeString(knownTransportMode.name)
            }
            dest.writeString(validationLocalisationId)
            dest.writeString(travelId)
            // The two optional dates go last as serializables and are cast back to Date? in the
            // same positions on read.
            dest.writeSerializable(completionLimitDate)
            dest.writeSerializable(validationDate)
        }

        /**
         * Runs the same twelve common checks as CompleteRecord, then the seven extra fields. The
         * private fields of other are readable here because Kotlin private visibility is scoped to
         * the class, not the instance.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IncompleteRecord) return false

            if (recordId != other.recordId) return false
            if (beginDate != other.beginDate) return false
            if (endDate != other.endDate) return false
            if (pricingMode != other.pricingMode) return false
            if (journeyType != other.journeyType) return false
            if (beginStationLabel != other.beginStationLabel) return false
            if (endStationLabel != other.endStationLabel) return false
            if (firstStation != other.firstStation) return false
            if (isLastStation != other.isLastStation) return false
            if (itemCount != other.itemCount) return false
            if (previousTrip != other.previousTrip) return false
            if (nextTrip != other.nextTrip) return false
            if (knownValidationType != other.knownValidationType) return false
            if (validationLocalisationLabel != other.validationLocalisationLabel) return false
            if (knownTransportMode != other.knownTransportMode) return false
            if (validationLocalisationId != other.validationLocalisationId) return false
            if (travelId != other.travelId) return false
            if (completionLimitDate != other.completionLimitDate) return false
            if (validationDate != other.validationDate) return false

            return true
        }

        /**
         * Continues the 31 fold through the extra fields in the same order equals checks them,
         * keeping hashCode consistent with equals.
         */
        override fun hashCode(): Int {
            var result = recordId?.hashCode() ?: 0
            result = 31 * result + (beginDate?.hashCode() ?: 0)
            result = 31 * result + (endDate?.hashCode() ?: 0)
            result = 31 * result + (pricingMode?.hashCode() ?: 0)
            result = 31 * result + journeyType.hashCode()
            result = 31 * result + (beginStationLabel?.hashCode() ?: 0)
            result = 31 * result + (endStationLabel?.hashCode() ?: 0)
            result = 31 * result + firstStation.hashCode()
            result = 31 * result + isLastStation.hashCode()
            result = 31 * result + itemCount.hashCode()
            result = 31 * result + (previousTrip?.hashCode() ?: 0)
            result = 31 * result + (nextTrip?.hashCode() ?: 0)
            result = 31 * result + (knownValidationType?.hashCode() ?: 0)
            result = 31 * result + (validationLocalisationLabel?.hashCode() ?: 0)
            result = 31 * result + (knownTransportMode?.hashCode() ?: 0)
            result = 31 * result + (validationLocalisationId?.hashCode() ?: 0)
            result = 31 * result + (travelId?.hashCode() ?: 0)
            result = 31 * result + (completionLimitDate?.hashCode() ?: 0)
            result = 31 * result + (validationDate?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Incomplete(id=$recordId, beginDate=$beginDate, endDate=$endDate, pricingMode=$pricingMode, journeyType=$journeyType," +
                    " beginStationLabel=$beginStationLabel, endStationLabel=$endStationLabel, firstStation=$firstStation, lastStation=$isLastStation," +
                    " itemCount=$itemCount, previousTrip=$previousTrip, nextTrip=$nextTrip, knownValidationType=$knownValidationType," +
                    " validationLocalisationLabel=$validationLocalisationLabel, knownTransportMode=$knownTransportMode," +
                    " validationLocalisationId=$validationLocalisationId, travelId=$travelId, completionLimitDate=$completionLimitDate," +
                    " validationDate=$validationDate)"
        }

        companion object CREATOR : Parcelable.Creator<IncompleteRecord> {
            /**
             * Named arguments are still evaluated in the order they are written at the call. This
             * list, not the constructor's declaration order, therefore fixes the read order and
             * must match writeToParcel step for step.
             */
            override fun createFromParcel(parcel: Parcel): IncompleteRecord {
                return IncompleteRecord(
                    recordId = if (parcel.readInt() == 0) null else parcel.readInt(),
                    beginDate = parcel.readSerializable() as Date?,
                    endDate = parcel.readSerializable() as Date?,
                    pricingMode = if (parcel.readInt() == 0) null else PricingMode.valueOf(parcel.readString()!!),
                    journeyType = CompletedMode.valueOf(parcel.readString()!!),
                    beginStationLabel = parcel.readString(),
                    endStationLabel = parcel.readString(),
                    firstStation = parcel.readInt() != 0,
                    isLastStation = parcel.readInt() != 0,
                    itemCount = parcel.readInt(),
                    previousTrip = parcel.readParcelable(IncompleteRecord::class.java.classLoader),
                    nextTrip = parcel.readParcelable(IncompleteRecord::class.java.classLoader),
                    knownValidationType = if (parcel.readInt() == 0) null else ValidationType.valueOf(parcel.readString()!!),
                    validationLocalisationLabel = parcel.readString(),
                    knownTransportMode = if (parcel.readInt() == 0) null else TransportMode.valueOf(parcel.readString()!!),
                    validationLocalisationId = parcel.readString(),
                    travelId = parcel.readString(),
                    completionLimitDate = parcel.readSerializable() as Date?,
                    validationDate = parcel.readSerializable() as Date?
                )
            }

            override fun newArray(size: Int): Array<IncompleteRecord?> {
                return arrayOfNulls(size)
            }
        }
    }
}
