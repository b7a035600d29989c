/*
 * Suspend contract for SAV item selection, with navigation and selection passed in as callbacks.
 */
package com.`is`.android.billetique.nfc.sav.ui.demat

import com.`is`.android.billetique.nfc.models.sav.SavItem

interface SavItemDelegate<T : SavItem> {
    suspend fun checkPending(reselectPending: (T) -> Unit)
    /**
     * Login, no-NFC and NFC callbacks default to no-ops; select and navigateToInitScreen must be
     * supplied.
     */
    suspend fun onPreSelect(
        item: T,
        navigateToLogin: () -> Unit = {},
        displayNoNfcError: () -> Unit = {},
        navigateToNfc: () -> Unit = {},
        select: (T) -> Unit,
        navigateToInitScreen: () -> Unit,
    )
}
