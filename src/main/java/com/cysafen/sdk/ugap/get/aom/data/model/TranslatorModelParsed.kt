/*
 * Turns a string-keyed model into a numeric id and a text value. The id string is parsed as
 * hexadecimal, so "1A" gives 26. A null or unparsable id gives 0, and a null text keeps the
 * empty-string default.
 */
package com.cysafen.sdk.ugap.get.aom.data.model

import com.cysafen.sdk.ugap.get.aom.data.model.contracts.ContractValidityZones

class TranslatorModelParsed {

    var id: Int
    var value: String = ""

    constructor(translatorModel: TranslatorModel) {

        id = if (translatorModel.id != null) {
            try {
                translatorModel.id!!.toInt(16)
            } catch (e: Exception) {
                0
            }
        } else 0

        if (translatorModel.value != null) value = translatorModel.value!!
    }

    /**
     * Uses the same hexadecimal parsing as the constructor above, but takes zoneLabel as the text.
     */
    constructor(validityZone: ContractValidityZones) {

        id = if (validityZone.id != null) {
            try {
                validityZone.id!!.toInt(16)
            } catch (e: Exception) {
                0
            }
        } else 0

        if (validityZone.zoneLabel != null) value = validityZone.zoneLabel!!
    }

    constructor() {
        id = 0
        value = ""
    }
}
