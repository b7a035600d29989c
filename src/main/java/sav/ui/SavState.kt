/*
 * Immutable snapshot of a send: loading flag and optional final status.
 */
package sav.ui

import com.`is`.android.billetique.nfc.sav.ui.sender.SAVStatus

class SavState(val loading: Boolean = false, val status: SAVStatus? = null)
