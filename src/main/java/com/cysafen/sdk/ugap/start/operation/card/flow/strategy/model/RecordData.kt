/*
 * Wraps one card record as a string; ProductOffer.traduct base64-decodes the record field before
 * parsing it, and a null record there throws.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class RecordData() : Serializable {

    @SerializedName("record")
    var record: String? = null

    constructor(record: String): this() {
        this.record = record
    }

    override fun toString(): String {
        return "RecordData(record='$record')"
    }
}
