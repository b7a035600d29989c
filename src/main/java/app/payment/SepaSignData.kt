package app.payment

import android.os.Parcel
import android.os.Parcelable

data class SepaSignData(
    /**
     * The id of the associated payment method.
     */
    val soldeNixId: Int,

    /**
     * The mandate part of the sign document url.
     */
    val url: String,

    /**
     * The mandate callback ok part of the sign document url.
     */
    val callbackOk: String,

    /**
     * The mandate callback ko part of the sign document url.
     */
    val callbackKo: String,

    /**
     * The mandate callback cancel part of the sign document url.
     */
    val callbackCancel: String
) : Parcelable {
    /**
     * No file descriptors are written, so no special content flags.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel; changing one without the other
     * corrupts unparcelling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.soldeNixId)
        dest.writeString(this.url)
        dest.writeString(this.callbackOk)
        dest.writeString(this.callbackKo)
        dest.writeString(this.callbackCancel)
    }

    override fun toString(): String {
        return "SignSepa(soldeNixId=$soldeNixId, url=$url, callbackOk=$callbackOk, callbackKo=$callbackKo, callbackCancel=$callbackCancel)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SepaSignData> = SepaSignDataCreator()
    }

    class SepaSignDataCreator : Parcelable.Creator<SepaSignData> {
        /**
         * Reads fields in the order writeToParcel wrote them; the !! throws if a string comes back
         * null.
         */
        override fun createFromParcel(parcel: Parcel): SepaSignData {
            return SepaSignData(
                soldeNixId = parcel.readInt(),
                url = parcel.readString()!!,
                callbackOk = parcel.readString()!!,
                callbackKo = parcel.readString()!!,
                callbackCancel = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SepaSignData?> {
            return arrayOfNulls(size)
        }
    }
}
