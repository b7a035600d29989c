/*
 * Routes the pending-operation check result: a pending operation shows HasPendingOp; otherwise
 * tickets load.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone

import kotlinx.coroutines.flow.update

fun SavSaveTicketsViewModel.onPendingOperationChecked(hasPendingOp: Boolean) {
    if (hasPendingOp) {
        _viewState.update { SavSaveTicketsState.HasPendingOp }
    } else {
        loadTickets()
    }
}
