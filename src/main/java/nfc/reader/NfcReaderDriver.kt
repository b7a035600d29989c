/*
 * Start and stop contract for an NFC reader implementation.
 */
package nfc.reader

interface NfcReaderDriver {

    fun start()

    fun stop()

}
