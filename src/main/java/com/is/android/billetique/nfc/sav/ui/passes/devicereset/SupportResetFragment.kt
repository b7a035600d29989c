/*
 * Hosts the support reset flow as a Compose screen: it collects the view model's reset state and
 * renders SupportResetScreen with it, sending each user action to the view model or to navigation.
 * Starting initialisation first tells the view model, then opens InitialisationFragment under a
 * request key and reports success back when that screen returns a result.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.devicereset

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.calberio.design.compose.ui.ComposeFragment
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.ticketing.initialisation.InitialisationFragment
import com.`is`.android.sharedextensions.getCompatColor
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calberio.design.idfm.compose.R as DesignR

class SupportResetFragment : ComposeFragment() {

    private val viewModel: SupportResetViewModel by viewModel()

    override fun hasToolbar(): ToolbarOptions {
        return ToolbarOptions(
            backgroundColor = context?.getCompatColor(DesignR.color.ticketing_toolbar_background_color),
            title = getString(R.string.my_passes_navbar_title),
            hasBackBtn = false,
            elevation = 0f,
        )
    }

    @Composable
    override fun SetContent() {
        // collectAsState recomposes the screen each time the view model publishes a new reset
        // state.
        val state by viewModel.supportResetState.collectAsState()

        // Close pops only the current screen, while back-home pops the whole stack back to its
        // root fragment.
        SupportResetScreen(
            state = state,
            onClose = { findNavController().popBack() },
            onBackHome = { findNavController().popBackToRootFragment() },
            launchRequestBackup = viewModel::launchRequestBackup,
            launchWriteBackup = viewModel::launchWriteBackup,
            launchGetStatus = viewModel::launchGetStatus,
            launchCheckWallet = viewModel::checkWallet,
            launchInitStart = ::navigateToInit,
        )
    }

    private fun navigateToInit() {
        // The view model is told before navigating; onInitSucceed runs only when
        // InitialisationFragment returns a result under this request key.
        viewModel.onNavigateInit()
        findNavController().navigate(InitialisationFragment()) {
            setRequestKey("INTENT_RESET_REQUEST")
            result { viewModel.onInitSucceed() }
        }
    }

}
