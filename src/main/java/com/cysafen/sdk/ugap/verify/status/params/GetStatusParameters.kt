/*
 * Holds the source types and timeout for a GET_STATUS entry point and moves them through a Parcel.
 * The one-argument constructor fills in the entry type's default timeout.
 */
package com.cysafen.sdk.ugap.verify.status.params

import android.os.Parcel
import android.os.Parcelable
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointType
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.util.UGAPLogger

class GetStatusParameters : AbstractEntryPoint, Parcelable {
    constructor(sourceTypes: ArrayList<SourceType>) : this(
        sourceTypes,
        EntryPointType.GET_STATUS.timeOut()
    )

    constructor(sourceTypes: ArrayList<SourceType>, timeOut: Int) : super(EntryPointType.GET_STATUS) {
        this.timeOut = timeOut
        this.sourceTypes = sourceTypes
    }

    var sourceTypes: ArrayList<SourceType>

    constructor(`in`: Parcel) : super(EntryPointType.GET_STATUS) {
        // Reads in the order writeToParcel writes: the timeout int first, then the list; changing
        // one side alone corrupts both fields.
        timeOut = `in`.readInt()
        // The list holds SDK enums, so they must be resolved with the SDK's own class loader
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        sourceTypes = `in`.readArrayList(SourceType::class.java.classLoader) as ArrayList<SourceType>
    }

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(timeOut)
        dest.writeList(sourceTypes)
    }

    /**
     * all is true for an empty list, so with no source types only the timeout check decides; a
     * failed timeout skips the list check.
     */
    override fun verifyEntryPoints(): Boolean = verifyTimeOut() && sourceTypes.all {
        verifySourceType(it)
    }

    fun log() {
        UGAPLogger.info("ReadParameters.timeOut = " + timeOut)
        UGAPLogger.info("ReadParameters.sourceTypes = " + sourceTypes.joinToString { it.name })
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<GetStatusParameters> {
        override fun createFromParcel(`in`: Parcel): GetStatusParameters {
            return GetStatusParameters(`in`)
        }

        override fun newArray(size: Int): Array<GetStatusParameters?> {
            return arrayOfNulls(size)
        }
    }
}
