/*
 * Customer profile entry built on TranslatorModel's id and value pair. The no-argument constructor
 * passes empty strings for both.
 */
package com.cysafen.sdk.ugap.get.aom.data.model.contracts

import com.cysafen.sdk.ugap.get.aom.data.model.TranslatorModel

class ContractCustomerProfile : TranslatorModel {

    constructor() : this("", "")

    constructor(id: String, value: String) : super(id, value)

    override fun toString(): String {
        return "ContractCustomerProfile(id='$id', value='$value')"
    }
}
