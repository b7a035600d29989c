/*
 * Gson model for a network entry: like Country, it only forwards an id and a value to
 * TranslatorModel, with empty strings from the no-arg constructor.
 */
package com.cysafen.sdk.ugap.get.aom.data.model.environment.envNetworkID

import com.cysafen.sdk.ugap.get.aom.data.model.TranslatorModel

class Network : TranslatorModel {
    constructor() : super("", "")
    constructor (id: String, value: String) : super(id, value)

    override fun toString(): String {
        return "Network(id='${this.id}', value='${this.value}')"
    }
}
