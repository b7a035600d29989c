/*
 * Holds the pending-operations response, which Gson fills from JSON through the serialized names,
 * and can be passed as Serializable or Parcelable; a parceled copy arrives with default values.
 */
package com.cysafen.sdk.ugap.retrieve.pending.operations.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class RetrievePendingOperationsResponse() : Serializable, Parcelable {

    /**
     * The JSON key pendingOperationTypes is read into contentEnvironment.
     */
    @SerializedName("pendingOperationTypes")
    var contentEnvironment: ArrayList<String>? = null
    @SerializedName("operationId")
    var operationId: String? = null
    @SerializedName("knownCard")
    var knownCard: Int? = 0

    // Fields are not restored from the parcel
    constructor(parcel: Parcel) : this() {
    }

    // Fields are not written to the parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<RetrievePendingOperationsResponse> {
        override fun createFromParcel(parcel: Parcel): RetrievePendingOperationsResponse {
            return RetrievePendingOperationsResponse(parcel)
        }

        override fun newArray(size: Int): Array<RetrievePendingOperationsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
