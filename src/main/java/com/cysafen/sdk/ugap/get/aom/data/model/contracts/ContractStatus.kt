/*
 * Contract status entry built on TranslatorModel's id and value pair. Unlike the tariff and
 * profile models, its constructor accepts null for either.
 */
package com.cysafen.sdk.ugap.get.aom.data.model.contracts

import com.cysafen.sdk.ugap.get.aom.data.model.TranslatorModel

class ContractStatus : TranslatorModel {

    constructor() : this("", "")

    constructor(id: String?, value: String?) : super(id, value)

    override fun toString(): String {
        return "ContractStatus(id='$id', value='$value')"
    }
}
