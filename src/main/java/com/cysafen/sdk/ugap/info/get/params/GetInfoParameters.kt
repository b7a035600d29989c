/*
 * Parcelable parameters for the GET_VERSIONS entry point, carrying only the timeOut value
 * inherited from AbstractEntryPoint. The parcel constructor reads one Int and writeToParcel writes
 * one Int, so any new field has to be added to both in the same order. Validation delegates to
 * verifyTimeOut.
 */
package com.cysafen.sdk.ugap.info.get.params

import android.os.Parcel
import android.os.Parcelable
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointType

class GetInfoParameters() : AbstractEntryPoint(EntryPointType.GET_VERSIONS), Parcelable {

    constructor(parcel: Parcel) : this() {
        // Reads timeOut back at the same position where writeToParcel wrote it.
        parcel.readInt().also { timeOut = it }
    }

    override fun verifyEntryPoints(): Boolean {
        return verifyTimeOut()
    }

    fun log() {
        UGAPLogger.info("OperationParameters.timeOut = $timeOut")
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        with(parcel) {
            writeInt(timeOut)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the static CREATOR field when it unparcels the object.
     */
    companion object CREATOR : Parcelable.Creator<GetInfoParameters> {
        override fun createFromParcel(parcel: Parcel): GetInfoParameters {
            return GetInfoParameters(parcel)
        }

        override fun newArray(size: Int): Array<GetInfoParameters?> {
            return arrayOfNulls(size)
        }
    }

}
