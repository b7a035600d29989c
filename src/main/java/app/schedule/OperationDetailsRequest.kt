/*
 * Request-side form of an operation: the same header fields as OperationDetails, but with
 * descriptors still as raw PurchaseRecord entries. OperationDetails.fromRequest resolves these
 * into OrderLines. Fields are mapped by Gson through their SerializedName keys.
 */
package app.schedule

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OperationDetailsRequest() : Serializable, Parcelable {

    @SerializedName("operationStatus")
    var operationStatus: String? = null

    @SerializedName("cardId")
    var cardId: String? = null

    @SerializedName("holderDataCardStatus")
    var holderDataCardStatus: String? = null

    @SerializedName("holderDataCommercialId")
    var holderDataCommercialId: String? = null

    /**
     * Raw entries; fromRequest reads productId, articleCode, the profile ids and validityZones
     * from each one to find reference data.
     */
    @SerializedName("operationDescriptors")
    var operationDescriptors: ArrayList<PurchaseRecord>? = null

    constructor(parcel: Parcel) : this() {
    }

    /**
     * Assigns each argument directly, so the list is shared with the caller rather than copied.
     */
    constructor(
        operationStatus: String?,
        cardId: String?,
        holderDataCardStatus: String?,
        holderDataCommercialId: String?,
        operationDescriptors: ArrayList<PurchaseRecord>?
    ) : this() {
        this.operationStatus = operationStatus
        this.cardId = cardId
        this.holderDataCardStatus = holderDataCardStatus
        this.holderDataCommercialId = holderDataCommercialId
        this.operationDescriptors = operationDescriptors
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "OperationDetails(operationStatus='$operationStatus', cardId='$cardId', holderDataCardStatus='$holderDataCardStatus', holderDataCommercialIddId='$holderDataCommercialId', operationDescriptors='$operationDescriptors)"
    }

    /**
     * Companion named CREATOR so Android's Parcelable machinery finds it as the static CREATOR
     * field.
     */
    companion object CREATOR : Parcelable.Creator<OperationDetailsRequest> {
        override fun createFromParcel(parcel: Parcel): OperationDetailsRequest {
            return OperationDetailsRequest(parcel)
        }

        override fun newArray(size: Int): Array<OperationDetailsRequest?> {
            return arrayOfNulls(size)
        }
    }
}
