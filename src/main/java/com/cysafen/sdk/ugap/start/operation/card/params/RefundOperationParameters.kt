/*
 * Carries refund operation inputs: source type, operation id, an optional NFC tag and a savCode
 * that starts as "15". It can be passed through a Parcel, and operationParameter turns it into an
 * OperationParameters of type LOAD. Its parcel order is timeOut, sourceType, operationId, savCode,
 * tag, which is not the layout of OperationParameters. So the two classes cannot read each other's
 * parcels.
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

class RefundOperationParameters : AbstractEntryPoint  , Parcelable {

    constructor(sourceType: SourceType, operationId: String) : super(EntrypointsTimeouts.START_OPERATION) {
        this.sourceType = sourceType
        this.operationId = operationId
    }

    constructor(sourceType: SourceType, operationId: String, tag: Tag?) : this(sourceType, operationId) {
        this.tag = tag
    }

    /**
     * When the stored savCode string is null, the let block is skipped and savCode keeps its
     * default of "15".
     */
    constructor(parcel: Parcel) : super(EntrypointsTimeouts.START_OPERATION) {
        timeOut = parcel.readInt()
        this.sourceType = parcel.readParcelable(SourceType::class.java.classLoader)!!
        this.operationId = parcel.readString()!!
        // savCode is written between operationId and tag
        parcel.readString()?.let { this.savCode = it }
        this.tag = parcel.readParcelable(ClassLoader.getSystemClassLoader())
    }

    var sourceType  : SourceType
    var operationId : String
    var tag         : Tag? = null

    /**
     * Not set by either public constructor; only the Parcel constructor or a direct assignment
     * changes it.
     */
    var savCode : String = "15"

    /**
     * Copies source type, operation id and tag only, so savCode is not carried into the returned
     * object.
     */
    fun operationParameter() = OperationParameters(sourceType , operationId , tag , OperationType.LOAD)

    /**
     * Unlike OperationParameters, there is no operation type to check here, and savCode is not
     * verified.
     */
    override fun verifyEntryPoints() =
            verifyTimeOut() &&
            verifySourceType(sourceType) &&
            verifyOperationId(operationId) &&
            verifyNFCTag(tag)

    /**
     * Uses the OperationParameters prefix on every line and does not log savCode.
     */
    fun log(){
        UGAPLogger.info("OperationParameters.timeOut = ${timeOut}")
        UGAPLogger.info("OperationParameters.sourceType = ${sourceType.name}")
        UGAPLogger.info("OperationParameters.operationId = $operationId")
        UGAPLogger.info("OperationParameters.tag = $tag")
    }

    /**
     * savCode is written as a plain string before the tag; the Parcel constructor must read it at
     * the same position.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeInt(timeOut)
        parcel.writeParcelable(sourceType, PARCELABLE_WRITE_RETURN_VALUE)
        parcel.writeString(operationId)
        parcel.writeString(savCode)
        parcel.writeParcelable(tag, PARCELABLE_WRITE_RETURN_VALUE)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RefundOperationParameters> {
        override fun createFromParcel(parcel: Parcel): RefundOperationParameters {
            return RefundOperationParameters(parcel)
        }

        override fun newArray(size: Int): Array<RefundOperationParameters?> {
            return arrayOfNulls(size)
        }
    }

}
