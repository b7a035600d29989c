/*
 * Holds a journey's pricing as Gson parses it from keys such as "totalcost" and
 * "fareinformations", and passes it between Android components as a Parcelable. writeToParcel and
 * PricingCreator.createFromParcel must handle the fields in the same order with the same encoding,
 * because a Parcel is read strictly in sequence. Each nullable value is preceded by an int flag.
 * Enums travel as their constant names, and lists travel as a count followed by their elements.
 * The nested PricingInformation is written inline through its own writeToParcel and read back
 * through its CREATOR.
 */
package app.fare

import android.os.Parcel
import android.os.Parcelable
import app.action.ActionResponse
import app.journey5.FareSubscriptionCoverage
import app.journey5.JourneyFareInformation
import com.google.gson.annotations.SerializedName

data class Pricing(
    @SerializedName("totalcost") val totalCost: Int? = null,
    @SerializedName("totalPublicTransportCost") val totalPublicTransportCost: Int? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("fareAvailability") val fareAvailability: FareAvailability? = null,
    @SerializedName("fareSubscriptionCoverage") val fareSubscriptionCoverage: FareSubscriptionCoverage? = null,
    @SerializedName("fareinformations") val fareInformation: List<JourneyFareInformation> = listOf(),
    @SerializedName("pricingInformation") val pricingInformation: PricingInformation? = null,
    @SerializedName("fareTitle") val fareTitle: String? = null,
    @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
    @SerializedName("displayFareDetails") val displayFareDetails: Boolean = true
) : Parcelable {

    /**
     * Fields are written in constructor order. Any change here must be mirrored in
     * createFromParcel, or every later field will be read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // A lone flag of 0 marks null; otherwise flag 1 is followed by the value. For example,
            // totalCost 1250 writes 1 then 1250, and null writes just 0.
            if (totalCost == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(totalCost)
            }
            if (totalPublicTransportCost == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(totalPublicTransportCost)
            }
            writeString(currency)
            if (fareAvailability == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Only the enum constant name is written, and the reader rebuilds the value with
                // FareAvailability.valueOf.
                writeString(fareAvailability.name)
            }
            if (fareSubscriptionCoverage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(fareSubscriptionCoverage.name)
            }
            // The count comes first so the reader knows how many elements follow; an empty list
            // writes 0 and nothing else.
            writeInt(fareInformation.size)
            fareInformation.forEach { writeParcelable(it, flags) }
            if (pricingInformation == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // This is written inline rather than with writeParcelable, so no class name is
                // stored and the reader must call PricingInformation.CREATOR directly.
                pricingInformation.writeToParcel(parcel, flags)
            }
            writeString(fareTitle)
            writeInt(actions.size)
            actions.forEach { writeParcelable(it, flags) }
            writeInt(if (displayFareDetails) 1 else 0)
        }
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = PricingCreator()
    }

    class PricingCreator : Parcelable.Creator<Pricing> {
        override fun createFromParcel(parcel: Parcel): Pricing {
            // The flag is read first, and the second readInt runs only when the flag is nonzero. A
            // null value therefore consumes one int and a present value consumes two.
            val totalCost: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            val totalPublicTransportCost: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            val currency: String? = parcel.readString()
            val fareAvailability: FareAvailability? =
                if (parcel.readInt() == 0) null else FareAvailability.valueOf(parcel.readString()!!)
            val fareSubscriptionCoverage: FareSubscriptionCoverage? =
                if (parcel.readInt() == 0) null else FareSubscriptionCoverage.valueOf(parcel.readString()!!)
            val fareInformation: MutableList<JourneyFareInformation> =
                mutableListOf<JourneyFareInformation>().apply {
                    repeat(parcel.readInt()) {
                        // Each element was written with writeParcelable, so it is recreated from
                        // its stored class using Pricing's class loader; !! throws on a null
                        // element.
                        add(parcel.readParcelable(Pricing::class.java.classLoader)!!)
                    }
                }
            val pricingInformation: PricingInformation? =
                if (parcel.readInt() == 0) null else PricingInformation.CREATOR.createFromParcel(parcel)
            val fareTitle: String? = parcel.readString()
            val actions = mutableListOf<ActionResponse>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable(Pricing::class.java.classLoader)!!)
                }
            }
            // Any nonzero int reads as true, which matches the 1 or 0 written by writeToParcel.
            val displayFareDetails: Boolean = parcel.readInt() != 0
            return Pricing(
                totalCost,
                totalPublicTransportCost,
                currency,
                fareAvailability,
                fareSubscriptionCoverage,
                fareInformation,
                pricingInformation,
                fareTitle,
                actions,
                displayFareDetails
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<Pricing?> {
            return arrayOfNulls(size)
        }
    }
}
