/*
 * Callback contract for receiving an Android NFC Tag once one is discovered.
 */
package app.cardreader2

import android.nfc.Tag

interface NfcTagListener {
    fun onTagDiscovered(tag: Tag)
}
