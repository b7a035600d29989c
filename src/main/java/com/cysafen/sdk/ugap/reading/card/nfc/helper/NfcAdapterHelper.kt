/*
 * Puts the activity's NFC adapter into reader mode for NFC-B tags and keeps it there across
 * lifecycle and NFC on/off changes. onResume registers a receiver for adapter state changes and
 * enables reader mode if NFC is on, and the receiver enables it again when NFC comes back on.
 * onPause unregisters the receiver and disables reader mode. The two calls must come in pairs,
 * since unregistering a receiver that was never registered throws.
 */
package com.cysafen.sdk.ugap.reading.card.nfc.helper

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.NfcManager

/**
 * Helper to set up the NFC hardware to work in reader mode
 */
class NfcAdapterHelper(private val mActivity: Activity, private val mReaderCallback: NfcAdapter.ReaderCallback) {

    /**
     * Stays null on devices without NFC, which turns every reader-mode call into a no-op.
     */
    private var mNfcAdapter: NfcAdapter? = null

    init {
        val manager = mActivity.getSystemService(Context.NFC_SERVICE) as NfcManager
        val adapter = manager.defaultAdapter

        // The adapter is kept whenever NFC is present, so reader mode can be enabled once
        // the user switches NFC on.
        if (adapter != null) {
            mNfcAdapter = NfcAdapter.getDefaultAdapter(mActivity)
        }
    }

    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            val action = intent.action ?: return
            if (action == NfcAdapter.ACTION_ADAPTER_STATE_CHANGED) {
                // A missing state extra defaults to STATE_ON, so such a broadcast also re-enables
                // reader mode.
                val state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_ON)
                // Re-enable reader mode once the adapter is switched back on
                if (state == NfcAdapter.STATE_ON) {
                    mNfcAdapter?.enableReaderMode(mActivity,
                            mReaderCallback,
                            READER_FLAGS,
                            null)
                }

            }
        }
    }

    fun onResume() {
        val filter = IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        mActivity.registerReceiver(mBroadcastReceiver, filter)

        // Reader mode is requested only while NFC is enabled; otherwise the receiver waits for
        // STATE_ON.
        if (mNfcAdapter != null && mNfcAdapter?.isEnabled!!) {
            mNfcAdapter?.enableReaderMode(mActivity,
                    mReaderCallback,
                    READER_FLAGS,
                    null)
        }
    }

    fun onPause() {
        mActivity.unregisterReceiver(mBroadcastReceiver)
        if (mNfcAdapter != null) {
            if (mNfcAdapter != null) {
                mNfcAdapter?.disableReaderMode(mActivity)
            }
        }
    }

    companion object {

        /**
         * Polls only for NFC-B, mutes platform sounds and skips the NDEF check, so the callback
         * receives tags without NDEF parsing.
         */
        private const val READER_FLAGS = NfcAdapter.FLAG_READER_NFC_B or
                NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS or
                NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK

    }

}
