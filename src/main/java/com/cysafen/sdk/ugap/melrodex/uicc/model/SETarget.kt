/*
 * Maps SE target codes to enum constants and back.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.model

enum class SETarget(internal var value: String) {
    EXTERNAL_CARD("EXT"),
    UICC("SIM"),
    ESE("ESE"),
    NONE("");

    companion object {
        /**
         * Matches exactly and is case-sensitive, in declaration order. Null or unmatched input
         * returns NONE.
         */
        fun fromValue(value: String?): SETarget {
            value?.let {
                values().forEach { t ->
                    if (t.value == it) {
                        return t
                    }
                }
            }
            return NONE
        }
    }
}
