package com.`is`.android.billetique.nfc.sav.ui.phone

import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.update

/**
 * Handles loading error by updating the view state.
 *
 * @param error The error that occurred during the loading process
 */
fun SavSaveTicketsViewModel.showLoadTicketsError(error: Result.Error) {
    // Every loading failure maps to the same LoadTickets state, whatever the error.
    _viewState.update { SavSaveTicketsState.Error.LoadTickets }
}
