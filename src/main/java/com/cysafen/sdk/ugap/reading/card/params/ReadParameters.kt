/*
 * Carries the inputs for a card read: a source type, an optional NFC tag and a refund flag, on top
 * of an entry-point base built with the read timeout. It can be sent through a Parcel. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them (timeout, source
 * type, tag, refund flag), so a change to one side must be mirrored in the other.
 * verifyEntryPoints chains the inherited checks on timeout, source type and tag.
 */
package com.cysafen.sdk.ugap.reading.card.params

import android.nfc.Tag
import android.os.Parcel
import android.os.Parcelable

import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntrypointsTimeouts
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.util.UGAPLogger

class ReadParameters : AbstractEntryPoint, Parcelable {
    lateinit var sourceType: SourceType
    var tag: Tag? = null
    var toRefund: Boolean = false


    constructor(sourceType: SourceType) : super(EntrypointsTimeouts.READ) {
        this.sourceType = sourceType
    }

    constructor(sourceType: SourceType, tag: Tag?) : this(sourceType) {
        this.tag = tag
    }


    constructor(sourceType: SourceType, tag: Tag?, toRefund: Boolean) : this(sourceType, tag) {
        this.toRefund = toRefund
    }

    constructor(parcel: Parcel) : super(EntrypointsTimeouts.READ) {
        // This overwrites the READ timeout set by the super call with the value that was actually
        // written.
        this.timeOut = parcel.readInt()
        // If the parcel holds a null source type, the non-null assertion throws
        // NullPointerException here.
        this.sourceType = parcel.readParcelable(SourceType::class.java.classLoader)!!
        this.tag = parcel.readParcelable(ClassLoader.getSystemClassLoader())
        // writeValue stored a boxed Boolean, so this cast matches what writeToParcel produced.
        this.toRefund = parcel.readValue(ClassLoader.getSystemClassLoader()) as Boolean
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeInt(this.timeOut)
        parcel.writeParcelable(this.sourceType, 1)
        parcel.writeParcelable(this.tag, 1)
        parcel.writeValue(toRefund)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun verifyEntryPoints(): Boolean {
        // The checks short-circuit, so once one fails the later ones are skipped.
        return verifyTimeOut() &&
                verifySourceType(sourceType) &&
                verifyNFCTag(tag)
    }

    fun log() {
        UGAPLogger.info("ReadParameters.timeOut = " + timeOut)
        UGAPLogger.info("ReadParameters.sourceType = " + sourceType.name)
        UGAPLogger.info("ReadParameters.tag = " + tag)
        UGAPLogger.info("ReadParameters.toRefund = " + toRefund)
    }

    /**
     * Naming the companion CREATOR exposes the static field Android looks up to rebuild instances
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ReadParameters> {
        override fun createFromParcel(parcel: Parcel): ReadParameters {
            return ReadParameters(parcel)
        }

        override fun newArray(size: Int): Array<ReadParameters?> {
            return arrayOfNulls(size)
        }
    }
}
