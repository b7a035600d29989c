package com.`is`.android.billetique.nfc.ticketing.home

/**
 * Error step of [NorreTroViewModel.requestStatus], run when the status fetch fails.
 */
class RequestStatusStep3(
    private val viewModel: NorreTroViewModel,
) {
    /**
     * The error is not inspected; any failure resets the watch state.
     */
    suspend operator fun invoke(error: com.calberio.core.utilities.result.Result.Error) {
        viewModel.resetWatchStateStatic()
    }
}
