package com.cysafen.sdk.ugap.get.aom.data.model.contracts.product

import java.io.Serializable
import serialization.JsonKey

/**
 * Stays null until set, so readers must null-check holderDataCommercialId.
 */
class AuthUser() : Serializable {

    @JsonKey("holderDataCommercialId")
    var holderDataCommercialId: String? = null

    override fun toString(): String {
        return "AuthUser(holderDataCommercialId='$holderDataCommercialId')"
    }

    constructor(holderDataCommercialId: String) : this() {
        this.holderDataCommercialId = holderDataCommercialId
    }
}
