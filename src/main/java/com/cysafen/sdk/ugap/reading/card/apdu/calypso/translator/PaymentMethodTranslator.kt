/*
 * Names the payment method held in the second byte of a value by looking it up in a fixed table.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator

import java.util.HashMap

class PaymentMethodTranslator : ITranslator {

    companion object {
        private val PAY_METHODS = HashMap<Int, String>().also {
            it[0x80] = "Débit PME"
            it[0x90] = "Espèce"
            it[0xa0] = "Chèque Mobilités"
            it[0xa4] = "Chèque"
            it[0xa5] = "Chèque vacances"
            it[0xb3] = "Carte de paiement"
            it[0xb7] = "Télépaiement"
            it[0xd0] = "Télérèglement"
            it[0xd7] = "Bon de caisse"
            it[0xd9] = "Bon de réduction"
        }
    }

    override fun translate(value: ByteArray): Any {
        // The byte is read unsigned, so 0x90 becomes 144 and maps to "Espèce"; a code with no
        // entry yields the text "null".
        return PAY_METHODS[value[1].toUByte().toInt()].toString()
    }
}
