/*
 * Shows the LoadTickets error state whenever checking for a pending operation fails, whatever the
 * error.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone

import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.update

fun SavSaveTicketsViewModel.onPendingOperationError(it: Result.Error) {
    _viewState.update { SavSaveTicketsState.Error.LoadTickets }
}
