package app.parcel

import android.nfc.Tag
import android.os.Parcel
import android.os.Parcelable
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointType
import com.cysafen.sdk.ugap.common.entrypoint.SourceType

/**
 * [RetrievePendingOperationsParameters] consists in source type and tag for entry point
 * parameters to retrieve pending operations.
 *
 * @property sourceType The [com.cysafen.sdk.ugap.common.entrypoint.SourceType] to read from.
 * @property tag The NFC tag to read from, if any.
 */
class RetrievePendingOperationsParameters : AbstractEntryPoint, Parcelable {
    val sourceType: SourceType
    val tag: Tag?

    constructor(sourceType: SourceType, tag: Tag?) : super(EntryPointType.READ) {
        this.sourceType = sourceType
        this.tag = tag
    }

    /**
     * Reads in the same order writeToParcel writes: timeOut, sourceType, tag.
     */
    constructor(parcel: Parcel) : super(EntryPointType.READ) {
        timeOut = parcel.readInt()
        sourceType = parcel.readParcelable<SourceType>(SourceType::class.java.classLoader)!!
        tag = parcel.readParcelable<Tag>(ClassLoader.getSystemClassLoader())
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    override fun describeContents() = 0

    /**
     * Logs [RetrievePendingOperationsParameters] attributes.
     */
    fun log() {
        EventReporter.logMessage("RetrievePendingOperationsParameters.timeOut = $timeOut")
        EventReporter.logMessage("RetrievePendingOperationsParameters.sourceType = ${sourceType.name}")
        EventReporter.logMessage("RetrievePendingOperationsParameters.tag = $tag")
    }

    /**
     * Verifies if [RetrievePendingOperationsParameters] is valid.
     *
     * @return true if the [RetrievePendingOperationsParameters] is valid, false otherwise.
     */
    override fun verifyEntryPoints(): Boolean {
        // The tag is not checked, so a null tag still passes.
        return (
            verifyTimeOut()
                && verifySourceType(sourceType)
            )
    }

    /**
     * Field order here must match the Parcel constructor, or values are read into the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(timeOut)
        parcel.writeParcelable(sourceType, 1)
        parcel.writeParcelable(tag, 1)
    }

    /**
     * Creator used by Android to rebuild instances and arrays from a Parcel.
     */
    class ParametersCreator : Parcelable.Creator<RetrievePendingOperationsParameters> {
        override fun createFromParcel(parcel: Parcel) = RetrievePendingOperationsParameters(parcel)

        override fun newArray(size: Int) = arrayOfNulls<RetrievePendingOperationsParameters?>(size)
    }

    companion object {
        @Suppress("Unused")
        @JvmField
        val CREATOR = ParametersCreator()
    }
}
