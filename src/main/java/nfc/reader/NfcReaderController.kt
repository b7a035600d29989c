/*
 * Wraps an NfcReaderDriver obtained from Koin and forwards start and stop calls to it.
 */
package nfc.reader

import android.app.Activity
import android.nfc.NfcAdapter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class NfcReaderController(
    activity: Activity,
    callback: NfcAdapter.ReaderCallback
) : KoinComponent {

    /**
     * Resolved lazily on first use, with the activity and callback passed as definition
     * parameters.
     */
    val controller: NfcReaderDriver by inject { parametersOf(activity, callback) }

    fun startReader() {
        controller.start()
    }

    fun stopReader() {
        controller.stop()
    }

}
