/*
 * Starts a fresh SDK initialisation from the support flow and picks the next screen from its
 * outcome. The info card's button marks installViewModel as in progress and calls initSdk() on the
 * InitialisationViewModel shared with the activity. The result arrives through initializedEvent,
 * which is observed once the view exists. handleInitResult then replaces this fragment with the
 * success, error or eligibility screen. Both failure callbacks from the base class lead to the
 * eligibility screen.
 */
package com.`is`.android.billetique.nfc.sav.ui.install.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.result.observeEvent
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.databinding.SavInstallHomeFragmentBinding
import com.`is`.android.billetique.nfc.models.errors.TicketingFailure
import com.`is`.android.billetique.nfc.sav.commons.SavButton
import com.`is`.android.billetique.nfc.sav.commons.SavGenericInfoView
import com.`is`.android.billetique.nfc.sav.ui.base.GarvaNoFragment
import com.`is`.android.billetique.nfc.sav.ui.install.eligibility.SavEligibilityFragment
import com.`is`.android.billetique.nfc.sav.ui.install.error.SavInstallErrorFragment
import com.`is`.android.billetique.nfc.sav.ui.install.success.SavInstallationSuccedFragment
import com.`is`.android.billetique.nfc.ticketing.initialisation.InitialisationViewModel
import com.`is`.android.sharedextensions.getCompatDrawable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Formalise the restart of the initSDK only
 */
class SavInstallHomeFragment : GarvaNoFragment<InitialisationViewModel>() {

    private val sdkTagManager: SDKTagManager by inject()
    /**
     * Scoped to this fragment, unlike the shared initialisation view model, so its progress flag
     * belongs to this screen alone.
     */
    val installViewModel: SavInstallHomeViewModel by viewModel<SavInstallHomeViewModel>()

    override val requiresNfc: Boolean = true

    // Shared with the activity
    override val viewModel: InitialisationViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val savInstallHomeFragmentBinding =
            SavInstallHomeFragmentBinding.inflate(inflater, container, false)
        savInstallHomeFragmentBinding.info = provideInfo()
        // The layout reads inProgress from this view model, and as an ObservableBoolean it updates
        // the binding without a lifecycle owner.
        savInstallHomeFragmentBinding.viewModel = installViewModel
        return savInstallHomeFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model can outlive the view, so the flag is cleared whenever a new view is
        // created.
        installViewModel.inProgress.set(false)
        viewModel.initializedEvent.observeEvent(viewLifecycleOwner, ::handleInitResult)
    }

    private fun handleInitResult(success: Boolean) {
        // Checks run in order. Success wins. A blacklisted state goes to the error screen even
        // when an install error, agent or wallet condition also holds. Any of those four
        // conditions goes to eligibility, and every other failure falls back to the error screen.
        when {
            success -> replace(SavInstallationSuccedFragment())
            viewModel.isBlackListed() -> replace(SavInstallErrorFragment())
            viewModel.hasInstallError() || viewModel.requireAgent() || viewModel.requireWallet() || viewModel.shouldUpdateWallet() -> {
                replace(SavEligibilityFragment())
            }

            else -> replace(SavInstallErrorFragment())
        }
    }

    /**
     * The error value is ignored, and both failure paths open the eligibility screen.
     */
    override fun onDie(error: TicketingFailure) {
        replace(SavEligibilityFragment())
    }

    override fun onDieAndRetry(error: TicketingFailure) {
        replace(SavEligibilityFragment())
    }

    private fun provideInfo(): SavGenericInfoView = SavGenericInfoView(
        image = getCompatDrawable(R.drawable.stif_sav_ic_installation),
        imagePopin = getCompatDrawable(R.drawable.stif_ticketing_ic_red_alert),
        title = getString(R.string.sav_install_problem_onboarding_header),
        subTitle = getString(R.string.sav_item_install),
        description = getString(R.string.sav_install_problem_onboarding_description),
        button = SavButton(R.string.sav_onboarding_start) {
            // The flag is raised before initSdk() and is cleared in this file only when a new view
            // is created, since any result replaces this fragment.
            installViewModel.inProgress.set(true)
            viewModel.initSdk()
        }
    )
}
