/*
 * Contract for turning a field's raw bytes into a decoded value.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator

interface ITranslator {
    fun translate(value: ByteArray): Any
}
