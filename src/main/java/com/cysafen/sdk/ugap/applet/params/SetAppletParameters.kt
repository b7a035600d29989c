package com.cysafen.sdk.ugap.applet.params

import android.os.Parcel
import android.os.Parcelable
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointType
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.util.UGAPLogger

/**
 * Entry point parameters for setting the applet source type.
 *
 * @property sourceType is the source type.
 */
class SetAppletParameters : AbstractEntryPoint, Parcelable {

    var sourceType: SourceType

    constructor(sourceType: SourceType) : super(EntryPointType.READ) {
        this.sourceType = sourceType
    }

    /**
     * Fields are read in the order writeToParcel writes them: timeOut, then sourceType. Changing
     * either side alone breaks decoding.
     */
    constructor(parcel: Parcel) : super(EntryPointType.READ) {
        timeOut = parcel.readInt()
        // A null entry throws here, and anything that is not a SourceType fails the cast.
        sourceType = parcel.readParcelable<Parcelable>(SourceType::class.java.classLoader)!! as SourceType
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Logs the entry point.
     */
    fun log() {
        UGAPLogger.info("AppletParameters.timeOut = $timeOut")
        UGAPLogger.info("AppletParameters.sourceType = ${sourceType.name}")
    }

    /**
     * Verifies if the entry point is correct or not.
     *
     * @return Returns true if the entry point is correct or false if it is not.
     */
    override fun verifyEntryPoints(): Boolean {
        // The source type is checked only after the time-out check passes.
        return verifyTimeOut() && verifySourceType(sourceType)
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        // Keep this write order in step with the Parcel constructor.
        parcel.writeInt(timeOut)
        parcel.writeParcelable(sourceType, Parcelable.PARCELABLE_WRITE_RETURN_VALUE)
    }

    companion object CREATOR : Parcelable.Creator<SetAppletParameters> {
        override fun createFromParcel(parcel: Parcel): SetAppletParameters {
            return SetAppletParameters(parcel)
        }

        override fun newArray(size: Int): Array<SetAppletParameters?> {
            return arrayOfNulls(size)
        }
    }
}
