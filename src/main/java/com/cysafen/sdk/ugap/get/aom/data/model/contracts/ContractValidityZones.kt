/*
 * Gson model for one validity zone, holding a string id and a label that are both null until set.
 * TranslatorModelParsed reads it and parses the id as hexadecimal.
 */
package com.cysafen.sdk.ugap.get.aom.data.model.contracts

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ContractValidityZones : Serializable {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("zoneLabel")
    var zoneLabel: String? = null

    constructor()

    constructor(id: String, zoneLabel: String) : this() {
        this.id = id
        this.zoneLabel = zoneLabel
    }

    /**
     * Prints the label under the name value, not zoneLabel.
     */
    override fun toString(): String {
        return "ContractValidityZones(id='$id', value='$zoneLabel')"
    }
}
