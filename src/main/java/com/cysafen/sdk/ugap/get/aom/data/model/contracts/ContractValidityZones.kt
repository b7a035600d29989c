package com.cysafen.sdk.ugap.get.aom.data.model.contracts

import java.io.Serializable

import n00.c_2

class ContractValidityZones : Serializable {

    @c_2("id")
    var id: String? = null

    @c_2("zoneLabel")
    var zoneLabel: String? = null

    constructor()

    constructor(id: String, zoneLabel: String) : this() {
        this.id = id
        this.zoneLabel = zoneLabel
    }

    override fun toString(): String {
        // Prints zoneLabel under the key value, the same key the TranslatorModel subclasses use.
        return "ContractValidityZones(id='$id', value='$zoneLabel')"
    }
}
