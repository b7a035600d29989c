package com.`is`.android.billetique.nfc.sav.ui.phone

import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import kotlinx.coroutines.flow.update

/**
 * Handles the support statuses that were fetched.
 *
 * This function:
 * * Stores the statuses
 * * Updates the view state based on initialization status
 * * Checks for pending operations if properly initialized
 *
 * @param statuses List of support statuses
 * @see SavSaveTicketsState.NoTicketsFound
 * @see checkCurrentPendingOperation
 */
suspend fun SavSaveTicketsViewModel.handleSupportStatuses(statuses: List<SupportInitStatus>) {
    // Statuses are retained even when the support turns out not to be initialized.
    retainStatuses(statuses)

    // An uninitialized support shows the no-tickets state and never reaches the pending-operation
    // check.
    if (!isInitialized()) {
        _viewState.update { SavSaveTicketsState.NoTicketsFound }
    } else {
        checkCurrentPendingOperation()
    }
}
