/*
 * Holds the inputs for retrieving a remote offer (source type, offer type and an optional NFC tag)
 * as a READ entry point that can be checked, logged and passed between Android components as a
 * Parcelable. Both constructors fix the entry point type to READ. The Parcel constructor rebuilds
 * an instance by reading fields in the order writeToParcel writes them, and CREATOR exposes that
 * constructor to the framework.
 */
package com.cysafen.sdk.ugap.retrieve.remote.offer.params

import android.nfc.Tag
import android.os.Parcel
import android.os.Parcelable
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointType
import com.cysafen.sdk.ugap.common.entrypoint.OfferType
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.util.UGAPLogger

class RetrieveRemoteOfferParameters : AbstractEntryPoint, Parcelable {
    var sourceType: SourceType
    var offerType: OfferType
    var tag: Tag? = null

    constructor(sourceType: SourceType, offerType: OfferType, tag: Tag?) : super(EntryPointType.READ) {
        this.sourceType = sourceType
        this.offerType = offerType
        this.tag = tag
    }

    override fun describeContents(): Int {
        return 0
    }

    fun log() {
        UGAPLogger.info("RetrieveRemoteOfferParameters.timeOut = $timeOut")
        UGAPLogger.info("RetrieveRemoteOfferParameters.sourceType = ${sourceType.name}")
        UGAPLogger.info("RetrieveRemoteOfferParameters.tag = $tag")
    }

    override fun verifyEntryPoints(): Boolean {
        // Passes only when both the inherited time-out check and the source type check succeed;
        // offerType and tag are not part of the check.
        return verifyTimeOut() && verifySourceType(sourceType)
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        // The write order is timeOut, offerType, sourceType, then tag. The Parcel constructor
        // reads in that same order, so a change to one side must be matched on the other.
        parcel.writeInt(timeOut)
        parcel.writeParcelable(offerType, 1)
        parcel.writeParcelable(sourceType, 1)
        parcel.writeParcelable(tag, 1)
    }

    constructor(parcel: Parcel) : super(EntryPointType.READ) {
        timeOut = parcel.readInt()
        // The non-null assertions throw if the parcel held null for either type, while tag may
        // come back null.
        offerType = parcel.readParcelable(OfferType::class.java.classLoader)!!
        sourceType = parcel.readParcelable(SourceType::class.java.classLoader)!!
        tag = parcel.readParcelable(ClassLoader.getSystemClassLoader())
    }

    class ParametersCreator : Parcelable.Creator<RetrieveRemoteOfferParameters> {
        /**
         * Each parcel is turned into a new instance through the secondary constructor.
         */
        override fun createFromParcel(parcel: Parcel) = RetrieveRemoteOfferParameters(parcel)

        override fun newArray(size: Int): Array<RetrieveRemoteOfferParameters?> =
            arrayOfNulls(size)
    }

    companion object {
        /**
         * Required field that must be included in the CREATOR member of every [Parcelable] implementation
         */
        @JvmField
        val CREATOR: ParametersCreator = ParametersCreator()
    }
}
