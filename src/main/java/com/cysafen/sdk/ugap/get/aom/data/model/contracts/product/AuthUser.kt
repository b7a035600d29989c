/*
 * Holds the holderDataCommercialId of one authorized user of a product contract, bound by Gson to
 * the JSON key of the same name.
 */
package com.cysafen.sdk.ugap.get.aom.data.model.contracts.product

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class AuthUser() : Serializable {

    @SerializedName("holderDataCommercialId")
    var holderDataCommercialId: String? = null

    override fun toString(): String {
        return "AuthUser(holderDataCommercialId='$holderDataCommercialId')"
    }

    /**
     * Sets the single field in one step; the no-arg form leaves it null.
     */
    constructor(holderDataCommercialId: String) : this() {
        this.holderDataCommercialId = holderDataCommercialId
    }
}
