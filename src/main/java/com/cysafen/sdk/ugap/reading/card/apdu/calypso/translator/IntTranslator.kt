/*
 * Decodes a field's bytes into an Int through ByteArrays.bytesToInt.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator

import codec.ByteArrays

class IntTranslator : ITranslator {

    override fun translate(value: ByteArray): Any {
        return ByteArrays.bytesToInt(value)
    }
}
