/*
 * Gson-mapped Serializable model carrying one priority value. It stays 2 when the no-argument
 * constructor builds it or when the JSON omits the key.
 */
package com.cysafen.sdk.ugap.get.aom.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class Eligibility : Serializable {

    @SerializedName("technologyPriority")
    var technologyPriority: Int = 2

    constructor()

    constructor(technologyPriority: Int) : this() {
        this.technologyPriority = technologyPriority
    }

    override fun toString(): String {
        return "Eligibility(technologyPriority='$technologyPriority')"
    }
}
