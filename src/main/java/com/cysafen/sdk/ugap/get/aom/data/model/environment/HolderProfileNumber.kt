package com.cysafen.sdk.ugap.get.aom.data.model.environment

import com.cysafen.sdk.ugap.get.aom.data.model.TranslatorModel

/**
 * An id and value pair for a holder profile number, stored through TranslatorModel and printed
 * with its getters.
 */
class HolderProfileNumber(id: String?, value: String?) : TranslatorModel(id, value) {

    override fun toString(): String {
        return "HolderProfileNumber(id='${getId()}', value='${getValue()}')"
    }

    /**
     * The no-arg form starts id and value as empty strings before any fields are filled.
     */
    constructor() : this("", "")
}
