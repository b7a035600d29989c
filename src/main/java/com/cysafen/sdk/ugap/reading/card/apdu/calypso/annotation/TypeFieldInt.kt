/*
 * Mirrors TypeField's codes as compile-time Int constants, which can be passed as annotation
 * arguments such as PrimitiveField.type, whereas an enum's value property cannot. Each number must
 * match its TypeField entry, or fromValue will map it to the wrong constant.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation

class TypeFieldInt {
    companion object {
        const val DATE_EN5145: Int = 1
        const val TIME = 2
        const val EVENT_CODE = 3
        const val PRICE = 4
        const val PAYMENT_METHOD = 5
        const val HOLDER_DATA_CARD_STATUS = 6
        const val HOLDER_DATA_COMMERCIAL_ID = 7
        const val HOLDER_PROFILE_NUMBER = 8
        const val CONTRACT_STATUS = 9
        const val CONTRACT_CUSTOMER_PROFILE = 10
        const val CONTRACT_VALIDITY_ZONES = 11
        const val ENVIRONMENT_ISSUER_ID = 12
        const val INT = 13
    }
}
