/*
 * Callback that hands a discovered NFC Tag to whoever implements it.
 */
package com.`is`.android.billetique.nfc.ticketing.altetro.cardreader

import android.nfc.Tag

interface CardReaderCallback {
    fun onTag(tag: Tag)
}
