/*
 * Gson model that holds the holder card-status list and the holder commercial-id list under their
 * JSON keys. Either list is null when its key is absent. When GetAomDataService saves a present
 * holderData, it treats a null list here as a missing required field and aborts the save.
 */
package com.cysafen.sdk.ugap.get.aom.data.model.environment.holderData

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class HolderData : Serializable {
    @SerializedName("holderDataCardStatus")
    var holderDataCardStatus: ArrayList<HolderDataCardStatus>? = null

    @SerializedName("holderDataCommercialId")
    var holderDataCommercialId: ArrayList<HolderDataCommercialId>? = null

    constructor()

    constructor(holderDataCardStatus : ArrayList<HolderDataCardStatus>, holderDataCommercialId : ArrayList<HolderDataCommercialId>) {
        this.holderDataCardStatus = holderDataCardStatus
        this.holderDataCommercialId = holderDataCommercialId
    }

    override fun toString(): String {
        return "HolderData(" +
                "holderDataCardStatus='${this.holderDataCardStatus}', " +
                "holderDataCommercialID='${this.holderDataCommercialId}')"
    }
}
