package com.`is`.android.billetique.nfc.sav.ui.chgt.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.result.observeEvent
import com.`is`.android.billetique.nfc.databinding.SavChgtHomeFragmentBinding
import com.`is`.android.billetique.nfc.models.routes.TicketingRoute
import com.`is`.android.billetique.nfc.models.errors.TicketingFailure
import com.`is`.android.billetique.nfc.models.status.FailureCode
import com.`is`.android.billetique.nfc.sav.ui.base.GarvaNoFragment
import com.`is`.android.billetique.nfc.sav.ui.chgt.error.SavChgtNotEligibleFragment
import com.`is`.android.billetique.nfc.sav.ui.chgt.success.SavChgtInstallationSucceded
import com.`is`.android.billetique.nfc.ticketing.initialisation.InitialisationViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment that displays the SAV upgrade home screen.
 */
internal class SavChgtHomeFragment : GarvaNoFragment<SavChgtHomeViewModel>() {

    /**
     * The ViewModel associated to this Fragment.
     */
    override val viewModel: SavChgtHomeViewModel by viewModel()
    /**
     * The InitialisationViewModel, shared between Fragments of the main Activity.
     */
    private val initializationViewModel: InitialisationViewModel by sharedViewModel()

    /**
     * A boolean used to setup only some parts of the Fragment when it is first created.
     */
    private var shouldRun = true

    /**
     * OnCreate.
     *
     * @param savedInstanceState A Bundle representing the state of the Fragment
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared once per Fragment instance; it becomes true only when the eligibility request
        // launches the SAV workflow.
        viewModel.hasRequestEligibility = false
    }

    /**
     * Create view.
     * Create a [SavChgtHomeFragmentBinding].
     *
     * @param inflater An inflater
     * @param container A ViewGroup
     * @param savedInstanceState A Bundle representing the state of the Fragment
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return SavChgtHomeFragmentBinding.inflate(inflater, container, false)
                .also {
                    // Lets the binding observe lifecycle-aware values such as inProgress.
                    it.lifecycleOwner = this
                    it.viewModel = viewModel
                }.root
    }

    /**
     * View created.
     * If [shouldRun] is true :
     * - Sets [viewModel].inProgress : true in order to show the progress bar
     * - Call [SavChgtHomeViewModel.retrieveStatus]
     * Then observe :
     * - requestEligibility event, that launch the sav workflow
     * - initializedEvent, about the support initialization, on success (true), call [SavChgtHomeViewModel.fetchContract], on failure (false), push [SavChgtNotEligibleFragment].
     * - statusEvent, about the status (Initialized or Prohibited) of the support
     * - cardContent, about its content.
     *
     * @param view A View
     * @param savedInstanceState A Bundle representing the state of the Fragment
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to viewLifecycleOwner and registered again on every view creation,
        // before the first status request.
        viewModel.requestEligibility.observeEvent(viewLifecycleOwner) {
            viewModel.run {
                showQuestion = false
                hasRequestEligibility = true
                inProgress.set(true)
                route = TicketingRoute.SAV
            }
            // The initialisation flow depends on the type of the support currently selected in the
            // shared ViewModel.
            navigate(initializationFlow(initializationViewModel.selectedSupport.type))
        }

        initializationViewModel.initializedEvent.observeEvent(viewLifecycleOwner) { success ->
            if (success) {
                viewModel.fetchContract()
            } else {
                replace(SavChgtNotEligibleFragment())
            }
        }

        viewModel.statusEvent.observe(viewLifecycleOwner) {
            when {
                // Prohibited is checked before initialized, so a support reporting both returns to
                // the root.
                viewModel.isProhibited -> popToRoot()
                viewModel.isInitialized -> viewModel.fetchContract()
                else -> viewModel.inProgress.set(false)
            }
        }

        viewModel.cardContent.observeEvent(viewLifecycleOwner) {
            // The first flag is true only when contracts is non-null and has at least one entry.
            replace(SavChgtInstallationSucceded.newInstance(!it.contracts.isNullOrEmpty(), true))
        }

        // The flag lives on the Fragment instance, not the view, so a view recreated from the back
        // stack keeps its state and does not query the status again.
        if (shouldRun) {
            shouldRun = false
            viewModel.run {
                inProgress.set(true)
                retrieveStatus()
            }
        }
    }

    /**
     * Handle error.
     *
     * @param error A TicketingFailure
     */
    override fun handleError(error: TicketingFailure) = processError(error)

    /**
     * Handle error.
     * If the error nature isn't [FailureCode.SDK_NOT_INITIALIZED] or [FailureCode.SE_COMMUNICATION_ERROR], show an error view.
     * Else, set [viewModel].inProgress to false in order to hide progress bar.
     *
     * @param error A TicketingFailure
     */
    private fun processError(error: TicketingFailure) {
        // These two failures only hide the progress bar and leave the current screen in place,
        // with no error view.
        if (error.failure == FailureCode.SDK_NOT_INITIALIZED || error.failure == FailureCode.SE_COMMUNICATION_ERROR) {
            viewModel.inProgress.set(false)
        } else {
            // Re-arms the first-run block so the status is retrieved again the next time the view
            // is created.
            shouldRun = true
            showErrorView(error)
        }
    }
}
