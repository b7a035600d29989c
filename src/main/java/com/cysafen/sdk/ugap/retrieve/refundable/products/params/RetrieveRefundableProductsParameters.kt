/*
 * Holds the inputs for retrieving refundable products: a source type, a SAV code and an optional
 * NFC tag. It checks them before use and carries them across Android components as a Parcelable.
 * An instance is built by a constructor or rebuilt from a Parcel, then checked with
 * verifyEntryPoints, and its fields can be logged one by one.
 */
package com.cysafen.sdk.ugap.retrieve.refundable.products.params

import android.nfc.Tag
import android.os.Parcel
import android.os.Parcelable

import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntrypointsTimeouts
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.util.UGAPLogger

class RetrieveRefundableProductsParameters : AbstractEntryPoint, Parcelable {

  lateinit var sourceType: SourceType
  lateinit var savCode: String
  var tag: Tag? = null


  /**
   * Starts with the READ timeout from EntrypointsTimeouts and a null tag.
   */
  constructor(sourceType: SourceType, savCode: String) : super(EntrypointsTimeouts.READ) {
    this.sourceType = sourceType
    this.savCode = savCode
  }

  constructor(sourceType: SourceType, savCode: String, tag: Tag?) : this(sourceType, savCode) {
    this.tag = tag
  }

  /**
   * Reads fields in the same order writeToParcel writes them: timeOut, sourceType, savCode, tag.
   * Changing one order without the other misreads every later field. The !! on sourceType and
   * savCode throws if the parcel holds null there, while tag may come back null.
   */
  constructor(parcel: Parcel) : super(EntrypointsTimeouts.READ) {
    timeOut = parcel.readInt()
    sourceType = parcel.readParcelable(SourceType::class.java.classLoader)!!
    savCode = parcel.readString()!!
    tag = parcel.readParcelable(ClassLoader.getSystemClassLoader())
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(timeOut)
    parcel.writeParcelable(sourceType, 1)
    parcel.writeString(savCode)
    parcel.writeParcelable(tag, 1)
  }

  companion object CREATOR : Parcelable.Creator<RetrieveRefundableProductsParameters> {
    override fun createFromParcel(parcel: Parcel): RetrieveRefundableProductsParameters {
      return RetrieveRefundableProductsParameters(parcel)
    }

    override fun newArray(size: Int): Array<RetrieveRefundableProductsParameters?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * 0 means the written contents include no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

    /**
     * Checks run left to right and stop at the first false. For example, with a bad timeout the
     * source type, SAV code and tag are never checked.
     */
    override fun verifyEntryPoints(): Boolean {
        return verifyTimeOut()
                && verifySourceType(sourceType)
                && verifySAVCode(savCode)
                && verifyNFCTag(tag)
    }

    fun log() {
        UGAPLogger.info("RetrieveRefundableProductsParameters.timeOut = $timeOut")
        UGAPLogger.info("RetrieveRefundableProductsParameters.sourceType = ${sourceType.name}")
        UGAPLogger.info("RetrieveRefundableProductsParameters.savCode = $savCode")
        UGAPLogger.info("RetrieveRefundableProductsParameters.tag = $tag")
    }

}
