/*
 * Turns NFC reader mode on and off for an activity and passes discovered tags to the supplied
 * ReaderCallback. start registers a receiver for adapter state broadcasts and enables reader mode
 * at once if the adapter is already on. After that, the receiver enables reader mode again
 * whenever the adapter reports it is back on. stop unregisters that receiver and disables reader
 * mode, so it should follow a start on the same instance, because Android throws when
 * unregistering a receiver that was never registered.
 */
package nfc

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import nfc.reader.NfcReaderDriver

class NfcReaderController(
    private val mActivity: Activity,
    private val mReaderCallback: NfcAdapter.ReaderCallback
) : NfcReaderDriver {

    companion object {
        const val ADAPTER_STATE_CHANGED = "android.nfc.action.ADAPTER_STATE_CHANGED"
    }

    /**
     * Read once at construction: null when the device has no NFC adapter, and then it stays null.
     */
    private val adapter: NfcAdapter? =
        (mActivity.getSystemService(Context.NFC_SERVICE) as NfcManager).defaultAdapter

    override fun stop() {
        mActivity.unregisterReceiver(receiver)
        if (adapter != null) adapter.disableReaderMode(mActivity)
    }

    override fun start() {
        val filter = IntentFilter(ADAPTER_STATE_CHANGED)
        mActivity.registerReceiver(receiver, filter)

        // With no adapter nothing is enabled, but the receiver stays registered. The flags limit
        // reading to NFC-B tags, skip the NDEF check and mute platform sounds, and the null extras
        // bundle keeps the default options.
        adapter?.let {
            if (adapter.isEnabled)
                adapter.enableReaderMode(
                    mActivity,
                    mReaderCallback,
                    NfcAdapter.FLAG_READER_NFC_B or
                            NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK or
                            NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS,
                    null
                )
        }
    }

    /**
     * Built during construction, like adapter, so start and stop always find it in place.
     */
    private val receiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    ADAPTER_STATE_CHANGED -> {
                        // A broadcast without the state extra counts as STATE_ON, so reader mode
                        // is enabled in that case.
                        val state =
                            intent.getIntExtra(
                                NfcAdapter.EXTRA_ADAPTER_STATE,
                                NfcAdapter.STATE_ON
                            )
                        // STATE_TURNING_ON passes the outer test but not the inner one, so only
                        // STATE_ON enables reader mode. Off and turning-off states leave it
                        // untouched.
                        if (state == NfcAdapter.STATE_TURNING_ON || state == NfcAdapter.STATE_ON)
                            if (state == NfcAdapter.STATE_ON)
                                adapter?.enableReaderMode(
                                    mActivity,
                                    mReaderCallback,
                                    NfcAdapter.FLAG_READER_NFC_B or
                                            NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK or
                                            NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS,
                                    null
                                )
                    }
                }
            }
        }
}
