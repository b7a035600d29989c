/*
 * Refund lookup parameters that travel between Android components as a Parcelable. The constructor
 * rebuilds timeOut, sourceType, savCode and tag from a Parcel, and writeToParcel writes them back
 * in that same order. verifyEntryPoints checks the fields with the base class helpers, and log
 * reports each field through EventReporter. The nested creator and the static CREATOR let Android
 * build the class from a Parcel.
 */
package app.refund.params

import android.nfc.Tag
import android.os.Parcel
import android.os.Parcelable
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.LineResponse2

class RetrieveRefundableProductsParameters(parcel: Parcel) :
    AbstractEntryPoint(LineResponse2.READ), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(timeOut)
        parcel.writeParcelable(sourceType, 1)
        parcel.writeString(savCode)
        parcel.writeParcelable(tag, 1)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun log() {
        EventReporter.logMessage("RetrieveRefundableProductsParameters.timeOut = $timeOut")
        EventReporter.logMessage("RetrieveRefundableProductsParameters.sourceType = ${sourceType.name}")
        EventReporter.logMessage("RetrieveRefundableProductsParameters.savCode = $savCode")
        EventReporter.logMessage("RetrieveRefundableProductsParameters.tag = $tag")
    }

    /**
     * The && chain short-circuits, so checks after the first failing one are not run.
     */
    override fun verifyEntryPoints(): Boolean {
        return verifyTimeOut() && verifySourceType(sourceType) && verifySAVCode(savCode) && verifyNFCTag(
            tag
        )
    }

    val savCode: String
    val sourceType: SourceType
    val tag: Tag

    /**
     * Reads must follow the write order in writeToParcel, and each !! throws if that field was
     * written as null.
     */
    init {
        timeOut = parcel.readInt()
        sourceType = parcel.readParcelable<SourceType>(SourceType::class.java.classLoader)!!
        savCode = parcel.readString()!!
        tag = parcel.readParcelable<Tag>(ClassLoader.getSystemClassLoader())!!
    }

    class ParametersCreator : Parcelable.Creator<RetrieveRefundableProductsParameters?> {
        override fun createFromParcel(parcel: Parcel): RetrieveRefundableProductsParameters {
            return RetrieveRefundableProductsParameters(parcel)
        }

        override fun newArray(size: Int): Array<RetrieveRefundableProductsParameters?>? {
            return arrayOfNulls<RetrieveRefundableProductsParameters>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RetrieveRefundableProductsParameters?> =
            ParametersCreator()
    }
}
