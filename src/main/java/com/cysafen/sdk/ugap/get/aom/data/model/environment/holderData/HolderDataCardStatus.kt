/*
 * Gson model for one holder card-status entry: an id and value pair forwarded to TranslatorModel,
 * with empty strings from the no-arg constructor.
 */
package com.cysafen.sdk.ugap.get.aom.data.model.environment.holderData

import com.cysafen.sdk.ugap.get.aom.data.model.TranslatorModel

class HolderDataCardStatus : TranslatorModel {
    constructor() : super("", "")
    constructor (id: String, value: String) : super(id, value)

    override fun toString(): String {
        return "HolderDataCardStatus(id='${this.id}', value='${this.value}')"
    }
}
