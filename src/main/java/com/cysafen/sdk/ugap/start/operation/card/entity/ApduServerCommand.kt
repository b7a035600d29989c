/*
 * Serializable Gson entity that pairs an integer command id with a string value; it can be built
 * empty or from both fields.
 */
package com.cysafen.sdk.ugap.start.operation.card.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class ApduServerCommand   constructor() : Serializable {

    @SerializedName("id")
    var id: Int = 0

    /**
     * The Kotlin property APDUClientResponse is read from and written to the JSON key value.
     */
    @SerializedName("value")
    var APDUClientResponse: String = ""

    constructor(id: Int, APDUClientResponses: String) : this() {
        this.id = id
        this.APDUClientResponse = APDUClientResponses
    }

    override fun toString(): String {
        return "id='" + id + "', value='" + this.APDUClientResponse + "')"
    }
}
