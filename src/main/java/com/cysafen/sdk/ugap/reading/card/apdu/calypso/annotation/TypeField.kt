/*
 * Enumerates field type codes 1 through 13. fromValue turns an Int code back into its constant,
 * using the same numbers as the TypeFieldInt constants.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation

enum class TypeField(internal var value: Int) {
    DATE_EN5145(1),
    TIME(2),
    EVENT_CODE(3),
    PRICE(4),
    PAYMENT_METHOD(5),
    HOLDER_DATA_CARD_STATUS(6),
    HOLDER_DATA_COMMERCIAL_ID(7),
    HOLDER_PROFILE_NUMBER(8),
    CONTRACT_STATUS(9),
    CONTRACT_CUSTOMER_PROFILE(10),
    CONTRACT_VALIDITY_ZONES(11),
    ENVIRONMENT_ISSUER_ID(12),
    INT(13);

    companion object {
        fun fromValue(value: Int): TypeField {
            // Unknown codes, such as 0 or 99, fall back to INT instead of throwing.
            return values().firstOrNull { it.value == value } ?: INT
        }
    }
}
