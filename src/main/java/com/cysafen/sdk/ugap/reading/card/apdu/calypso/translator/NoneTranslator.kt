/*
 * Passes the bytes through unchanged, as the fallback TranslatorBuilder hands out.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator

class NoneTranslator : ITranslator {
    override fun translate(value: ByteArray): Any {
        return value
    }
}
