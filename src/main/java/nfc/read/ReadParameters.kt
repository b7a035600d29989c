/*
 * Carries the inputs of a read request (source type, optional NFC tag, refund flag and the
 * inherited timeOut) and can travel in a Parcel. The parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so the two must change together. verifyEntryPoints
 * chains the inherited checks on timeout, source type and tag.
 */
package nfc.read

import android.nfc.Tag
import android.os.Parcel
import android.os.Parcelable
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointType
import com.cysafen.sdk.ugap.common.entrypoint.SourceType

/**
 * Entry point parameter needed to perform a read request.
 */
class ReadParameters : AbstractEntryPoint, Parcelable {
    var toRefund: Boolean = false

    /**
     * Tag associated to a NFC interface.
     */
    var tag: Tag? = null

    var sourceType: SourceType
        private set

    /**
     * Fixes the entry point type to READ; the parcel constructor passes the same type straight to
     * the super constructor.
     */
    private constructor(sourceType: SourceType) : super(EntryPointType.READ) {
        this.sourceType = sourceType
    }

    /**
     * Constructor with the tag to read.
     *
     * @param sourceType Source used to perform request.
     * @param tag   Tag associated to a NFC interface.
     */

    constructor(sourceType: SourceType, tag: Tag?) : this(sourceType) {
        this.tag = tag
    }

    constructor(parcel: Parcel) : super(EntryPointType.READ) {
        timeOut = parcel.readInt()
        // The !! here and on toRefund throw a NullPointerException if the parcel holds null at
        // those positions.
        sourceType = parcel.readParcelable<SourceType>(SourceType::class.java.classLoader)!!
        tag = parcel.readParcelable<Tag>(ClassLoader.getSystemClassLoader())
        toRefund = (parcel.readValue(ClassLoader.getSystemClassLoader()) as Boolean?)!!
    }

    override fun describeContents(): Int {
        return 0
    }

    fun log() {
        EventReporter.logMessage("ReadParameters.timeOut = $timeOut")
        EventReporter.logMessage("ReadParameters.sourceType = ${sourceType.name}")
        EventReporter.logMessage("ReadParameters.tag = $tag")
        EventReporter.logMessage("ReadParameters.toRefund = $toRefund")
    }

    override fun verifyEntryPoints(): Boolean {
        // Stops at the first failing check because && short-circuits.
        return verifyTimeOut() && verifySourceType(sourceType) && verifyNFCTag(tag)
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(timeOut)
        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
        parcel.writeParcelable(sourceType, 1)
        parcel.writeParcelable(tag, 1)
        parcel.writeValue(toRefund)
    }

    companion object CREATOR : Parcelable.Creator<ReadParameters> {
        override fun createFromParcel(parcel: Parcel): ReadParameters {
            return ReadParameters(parcel)
        }

        override fun newArray(i: Int): Array<ReadParameters?> {
            return arrayOfNulls(i)
        }
    }
}
