package app.mobility.state

import com.`is`.android.billetique.nfc.common.viewmodel.SDKState

/**
 * The state of the ticketing SDK under the name the NFC session and its screens use.
 */
typealias LoadState = SDKState
