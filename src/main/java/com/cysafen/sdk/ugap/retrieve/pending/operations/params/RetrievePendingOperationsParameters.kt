/*
 * Holds the launch parameters for retrieving pending operations: a source type, an optional NFC
 * tag, and the timeout kept by the base class. Both constructors pass EntrypointsTimeouts.READ to
 * the base. The parcel constructor reads timeOut, sourceType and tag in the same order that
 * writeToParcel writes them, so the two must change together.
 */
package com.cysafen.sdk.ugap.retrieve.pending.operations.params

import android.nfc.Tag
import android.os.Parcel
import android.os.Parcelable
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntrypointsTimeouts
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.util.UGAPLogger

/*
Class   : RetrievePendingOperationsParameters
Features: Parameters Launch class
*/
class RetrievePendingOperationsParameters: AbstractEntryPoint, Parcelable {
    var sourceType: SourceType
    var tag: Tag? = null

    constructor(sourceType: SourceType, tag: Tag?) : super(EntrypointsTimeouts.READ) {
        this.sourceType = sourceType
        this.tag = tag
    }

    /**
     * Rebuilds an instance from a Parcel; the timeout read from the parcel replaces the value set
     * from READ.
     */
    constructor(parcel: Parcel) : super(EntrypointsTimeouts.READ) {
        timeOut                 = parcel.readInt()
        // The !! throws NullPointerException if the parcel holds null here.
        sourceType              = parcel.readParcelable(SourceType::class.java.classLoader)!!
        // The tag may be absent, so null is kept as is.
        tag                     = parcel.readParcelable(ClassLoader.getSystemClassLoader())
    }
    
    override fun verifyEntryPoints(): Boolean {
        // The && stops early, so the source type is checked only when the timeout check passes.
        return verifyTimeOut() && verifySourceType(sourceType)
    }

    fun log() {
        UGAPLogger.info("RetrievePendingOperationsParameters.timeOut = " + timeOut)
        UGAPLogger.info("RetrievePendingOperationsParameters.sourceType = " + sourceType.name)
        UGAPLogger.info("RetrievePendingOperationsParameters.tag = " + tag)
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeInt(timeOut)
        parcel.writeParcelable(sourceType, 0x1)
        parcel.writeParcelable(tag, 0x1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR when it rebuilds instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RetrievePendingOperationsParameters> {
        override fun createFromParcel(parcel: Parcel): RetrievePendingOperationsParameters {
            return RetrievePendingOperationsParameters(parcel)
        }

        override fun newArray(size: Int): Array<RetrievePendingOperationsParameters?> {
            return arrayOfNulls(size)
        }
    }
}
