/*
 * Reads every byte as one big-endian two's-complement number and keeps its low 32 bits as an Int.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator

import java.math.BigInteger
import java.nio.ByteBuffer

class PriceTranslator : ITranslator {

    override fun translate(value: ByteArray): Int {
        val buff = ByteBuffer.wrap(value)
        return BigInteger(buff.array()).toInt()
    }
}
