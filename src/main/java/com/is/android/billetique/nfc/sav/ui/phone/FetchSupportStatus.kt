package com.`is`.android.billetique.nfc.sav.ui.phone

import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus

/**
 * Fetches the support statuses through the [getStatus] use case.
 *
 * @return A [Result] containing either a list of [SupportInitStatus] objects or an error.
 *
 * The operation is performed asynchronously using a suspend function, allowing
 * it to be called from a coroutine context.
 */
suspend fun SavSaveTicketsViewModel.fetchSupportStatus(): Result<List<SupportInitStatus>> {
    // Returns the use case result as is; this function never changes the view state.
    return getStatus()
}
