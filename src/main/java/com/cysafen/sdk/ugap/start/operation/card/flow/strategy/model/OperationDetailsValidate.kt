/*
 * Holds an operation result as it was received, with its descriptors still carrying raw ids and
 * codes. OperationDetails.construct reads the four header fields and the descriptor list to build
 * the resolved form. Gson fills the fields through their serialized names, and the class declares
 * Serializable and Parcelable like its resolved counterpart.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OperationDetailsValidate() : Serializable, Parcelable {

    @SerializedName("operationStatus")
    var operationStatus: String? = null

    @SerializedName("cardId")
    var cardId: String? = null

    @SerializedName("holderDataCardStatus")
    var holderDataCardStatus: String? = null

    @SerializedName("holderDataCommercialId")
    var holderDataCommercialId: String? = null

    /**
     * A null list here makes construct skip every lookup and return a result without descriptors.
     */
    @SerializedName("operationDescriptors")
    var operationDescriptors: ArrayList<OperationDescriptorValidate>? = null

    /**
     * Called from CREATOR.createFromParcel, and it delegates to the no-argument constructor.
     */
    constructor(parcel: Parcel) : this()

    constructor(operationStatus: String?, cardId: String?,
                holderDataCardStatus: String?, holderDataCommercialId: String?,
                operationDescriptors: ArrayList<OperationDescriptorValidate>?
    ) : this() {
        this.operationStatus = operationStatus
        this.cardId = cardId
        this.holderDataCardStatus = holderDataCardStatus
        this.holderDataCommercialId = holderDataCommercialId
        this.operationDescriptors = operationDescriptors
    }

    override fun toString(): String {
        return "OperationDetails(operationStatus='$operationStatus', cardId='$cardId'," +
                " holderDataCardStatus='$holderDataCardStatus'," +
                " holderDataCommercialIddId='$holderDataCommercialId'," +
                " operationDescriptors='$operationDescriptors)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    /**
     * The named companion provides the static CREATOR field that Android uses to rebuild
     * Parcelable instances.
     */
    companion object CREATOR : Parcelable.Creator<OperationDetailsValidate> {
        override fun createFromParcel(parcel: Parcel): OperationDetailsValidate {
            return OperationDetailsValidate(parcel)
        }

        override fun newArray(size: Int): Array<OperationDetailsValidate?> {
            return arrayOfNulls(size)
        }
    }
}
