/*
 * Enumerates SE types and resolves one from its string code.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.model

enum class SEType(internal var value: String) {
    UNKNOWN("dede"),
    UICC("SIM"),
    MULTI_INSTANCES("SIM"),
    ESE("ESE"),
    NONE("NONE");

    companion object {
        /**
         * Returns the first constant whose value equals the input. Because UICC is declared first,
         * SIM yields UICC and never MULTI_INSTANCES. Null or unmatched input returns UNKNOWN.
         */
        fun fromValue(value: String?): SEType {
            value?.let {
                SEType.values().forEach { t ->
                    if (t.value == it) {
                        return t
                    }
                }
            }
            return UNKNOWN
        }
    }
}
