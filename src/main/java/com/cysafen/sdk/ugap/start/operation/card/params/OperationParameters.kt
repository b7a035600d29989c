/*
 * Carries the inputs of a start operation: source type, operation id, an optional NFC tag and an
 * operation type. The timeout comes from EntrypointsTimeouts.START_OPERATION and can be passed
 * through a Parcel. verifyEntryPoints runs the base-class checks in a fixed order. writeToParcel
 * and the Parcel constructor must use the same field order: timeOut, sourceType, operationId, tag,
 * operationType. If a field is added to one side but not the other, every later read is shifted.
 */
package com.cysafen.sdk.ugap.start.operation.card.params

import android.nfc.Tag
import android.os.Parcel
import android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE
import android.os.Parcelable

import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntrypointsTimeouts
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.util.UGAPLogger

class OperationParameters : AbstractEntryPoint  , Parcelable {

    constructor(sourceType: SourceType , operationId: String , operationType : OperationType) : super(EntrypointsTimeouts.START_OPERATION) {
        this.sourceType = sourceType
        this.operationId = operationId
        this.operationType = operationType
    }

    /**
     * Delegates to the primary constructor, then sets tag, which otherwise stays null.
     */
    constructor(sourceType: SourceType , operationId: String ,tag: Tag? , operationType : OperationType) : this(sourceType, operationId, operationType) {
        this.tag = tag
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each !! throws
     * NullPointerException if a null was stored for a non-null field. The tag is loaded with the
     * system class loader.
     */
    constructor(parcel: Parcel) : super(EntrypointsTimeouts.START_OPERATION) {
        timeOut = parcel.readInt()
        this.sourceType = parcel.readParcelable(SourceType::class.java.classLoader)!!
        this.operationId = parcel.readString()!!
        this.tag = parcel.readParcelable(ClassLoader.getSystemClassLoader())
        this.operationType = parcel.readParcelable(OperationType::class.java.classLoader)!!
    }

    var sourceType  : SourceType
    var operationId : String
    var tag         : Tag? = null
    var operationType: OperationType


    /**
     * The && chain short-circuits, so the first failing check stops the rest from running.
     */
    override fun verifyEntryPoints() =
            verifyTimeOut()         &&
            verifySourceType(sourceType)               &&
            verifyOperationId(operationId)          &&
            verifyNFCTag(tag) &&
            verifyOperationType(operationType)

    /**
     * Logs each field separately; the tag appears through its toString, or as null.
     */
    fun log(){
        UGAPLogger.info("OperationParameters.timeOut = ${timeOut}")
        UGAPLogger.info("OperationParameters.sourceType = ${sourceType.name}")
        UGAPLogger.info("OperationParameters.operationId = $operationId")
        UGAPLogger.info("OperationParameters.tag = $tag")
        UGAPLogger.info("OperationParameters.operationType = $operationType")
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeInt(timeOut)
        parcel.writeParcelable(sourceType, PARCELABLE_WRITE_RETURN_VALUE)
        parcel.writeString(operationId)
        parcel.writeParcelable(tag, PARCELABLE_WRITE_RETURN_VALUE)
        parcel.writeParcelable(operationType, PARCELABLE_WRITE_RETURN_VALUE)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so Android finds it as the class's static CREATOR field when
     * rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<OperationParameters> {
        override fun createFromParcel(parcel: Parcel): OperationParameters {
            return OperationParameters(parcel)
        }

        override fun newArray(size: Int): Array<OperationParameters?> {
            return arrayOfNulls(size)
        }
    }

}
