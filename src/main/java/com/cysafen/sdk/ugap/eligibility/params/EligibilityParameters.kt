/*
 * Carries the check-eligibility timeout as an entry point that can be passed in a Parcel; only the
 * timeout is written and read back, in that one field order.
 */
package com.cysafen.sdk.ugap.eligibility.params

import android.os.Parcel
import android.os.Parcelable

import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntrypointsTimeouts
import com.cysafen.sdk.ugap.common.util.UGAPLogger

/**
 * The no-argument constructor starts with the CHECK_ELIGIBILITY default timeout, which the Parcel
 * constructor then overwrites.
 */
class EligibilityParameters(): AbstractEntryPoint(timeOut = EntrypointsTimeouts.CHECK_ELIGIBILITY),
    Parcelable {

    constructor(parcel: Parcel) : this() {
        timeOut = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(timeOut)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EligibilityParameters> {
        override fun createFromParcel(parcel: Parcel): EligibilityParameters {
            return EligibilityParameters(parcel)
        }

        override fun newArray(size: Int): Array<EligibilityParameters?> {
            return arrayOfNulls(size)
        }
    }

    fun log() {
        UGAPLogger.info("${this::class.java.simpleName}.timeOut = $timeOut")
    }

    /**
     * Validity depends only on the timeout check inherited from AbstractEntryPoint.
     */
    override fun verifyEntryPoints(): Boolean {
        return verifyTimeOut()
    }

}
