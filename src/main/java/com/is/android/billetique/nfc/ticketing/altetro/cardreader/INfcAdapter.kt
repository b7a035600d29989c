package com.`is`.android.billetique.nfc.ticketing.altetro.cardreader

/**
 * Contract for releasing and recreating an NFC adapter.
 */
interface INfcAdapter {

    fun releaseAdapter()

    fun recreateAdapter()
}
