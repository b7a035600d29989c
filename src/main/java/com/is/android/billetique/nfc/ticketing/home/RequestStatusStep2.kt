package com.`is`.android.billetique.nfc.ticketing.home

import app.mobility.status.SupportStatus
import app.mobility.support.SupportType
import app.ticketing.state.NorreTroStates
import kotlinx.coroutines.flow.update

/**
 * Success step of [NorreTroViewModel.requestStatus].
 *
 * Stores the fetched supports, updates the SE state depending on the wallet cards and the
 * support type, opens or refreshes the selected support, and posts a refresh event.
 */
class RequestStatusStep2(
    private val viewModel: NorreTroViewModel,
    private val userInitiated: Boolean,
    private val refresh: Boolean,
) {
    /**
     * Stored first so every branch below reads the fresh statuses.
     */
    suspend operator fun invoke(supports: List<SupportStatus>) {
        viewModel.setSupportStatuses(supports)
        viewModel.updateSupportState()
        val noWallet = viewModel.getWalletCardsOrEmpty().isEmpty()
        // Only the first matching branch runs; a watch with wallet cards takes priority.
        when {
            viewModel.canUseWatch() && !noWallet ->
                viewModel.uiStateHolder.update {
                    it.copy(seState = NorreTroStates.SeState.JalneTec)
                }

            viewModel.canUseWatch() && viewModel.supportType == SupportType.HCE ->
                viewModel.uiStateHolder.update {
                    it.copy(seState = NorreTroStates.SeState.MigrateHceToJalneTec)
                }

            // An enabled support opens directly only when the user did not start the request.
            !userInitiated && viewModel.isSupportEnabled() -> viewModel.navigateToSupport()

            viewModel.isSupportEnabled() -> {
                viewModel.selectSupport(viewModel.selectedSupport.supportType)
                viewModel.refreshTasks()
            }

            refresh -> viewModel.refreshTasks()
        }
        // Runs whichever branch matched, or none.
        viewModel.updateSeState()
        viewModel.refreshEvents.value = app.core.result.Event2(Unit)
    }
}
