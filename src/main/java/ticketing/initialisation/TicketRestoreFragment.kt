/*
 * Runs the ticketing initialisation step, then sends the user to the next screen based on the
 * result and the active route. Once the view exists and NFC is on, it listens to the view model's
 * results and starts the status check and init. A successful init goes to routeByDestination,
 * which resets SDK state, posts a fragment result and branches on the route. A failed init goes to
 * navigateNext, which picks onboarding, pass restore or back navigation. The factory writes the
 * arguments under the same keys the argument delegates read.
 */
package ticketing.initialisation

import app.nfc.ui.replace
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import app.card.model.NodeModifier
import app.checkout.OfferListFragment
import app.core.result.observeEvent
import app.lordavo.transfer.LordaVoTransferFragment
import app.ineligibility.OnboardingDestinations
import app.nfc.attachment.LinkDeviceFragment
import app.mobility.support.SupportType as CardSupportType
import app.mobility.route.NlRoute as Route
import app.nfc.ui.BaseTicketingFragment
import app.resources3.ResourceIds2
import app.ticketing.intervals.TicketingPrefs
import app.tracking2.ContactUsAltetroRefillEvent
import app.ui.binding5.CardItemBinding7 as SummaryBinding
import app.util.bundleOf
import com.`is`.android.billetique.nfc.ticketing.home.NorreTroFragment
import delegates.argument
import nl.dortazo.createCardFlow
import org.koin.androidx.viewmodel.ext.android.viewModel
import progress.LordaVoStep

class TicketRestoreFragment : BaseTicketingFragment<InitialisationViewModel>() {

    override val requiresNfc = true
    /**
     * Non-null only when a backup id was passed; it decides both the onboarding origin and whether
     * the pass-restore screen is shown.
     */
    private val restoreBackupId by argument<String?>("RESTORE_BACKUP_ID")
    /**
     * Read only in navigateNext, where only an explicit true pops back to LinkDeviceFragment; null
     * or false navigates back.
     */
    private val fromDrasaTia by argument<Boolean?>("INTENT_FROM_MY_PASSES")
    private val fromInit by argument<Boolean?>("INTENT_FROM_INIT")

    private lateinit var binding: SummaryBinding

    override val viewModel by viewModel<InitialisationViewModel>()


    override fun isATunnel() = true


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the view model's running job when the fragment is destroyed, so work started by
        // getStatusThenInit stops with the screen.
        viewModel.cancelJob()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sdkViewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.BUY_NEW_USER.value) {
            configureMatomo { }
            configureSolraren { }
        }

        // With NFC off, the animation, observer and init call are all skipped, so this screen
        // starts no work.
        if (!nfcManager.isNfcEnabled()) return

        animateBus(binding.image)


        // Registered before getStatusThenInit so the result of this run is delivered to
        // onInitializedDone.
        viewModel.results.observeEvent(viewLifecycleOwner, ::onInitializedDone)
        viewModel.getStatusThenInit()
    }

    override fun provideTitle(): Int = ResourceIds2.restore_passes_title


    fun onInitializedDone(isInitialized: Boolean) {
        if (isInitialized) {
            routeByDestination()
        } else {
            navigateNext()
        }
    }

    fun navigateNext() {

        // Stops result delivery first, so a later result cannot start a second navigation from
        // this screen.
        viewModel.results.removeObservers(viewLifecycleOwner)
        viewModel.publishInitialized()

        // A null support type leads to onboarding and skips every other branch.
        if (viewModel.supportType == null) {

            replace(createInitBackupDestination())
            return
        }

        // Copied to a local so the null check smart-casts; the delegated property cannot be
        // smart-cast.
        val backupId = restoreBackupId
        if (backupId != null) {
            navigateToRestorePasses(backupId)
            return
        }

        if (fromDrasaTia == true) {
            findNavController().popToFragmentClass(LinkDeviceFragment::class.java)
        } else {
            findNavController().navigateBack()
        }
    }

    fun navigateToRestorePasses(deviceId: String) {
        replace(
            LinkDeviceFragment.create(
                title = getString(ResourceIds2.restore_passes_title),
                nodeModifier = NodeModifier.RESTORE_PASSE,
                deviceReference = deviceId,
            )
        )
    }

    fun createInitBackupDestination(): androidx.fragment.app.Fragment {
        // For example, a backup id of "abc" gives INIT_BACKUP with deviceReference "abc", while
        // null gives OTHER with a null reference.
        val origin = if (restoreBackupId != null) {
            OnboardingDestinations.Origin.INIT_BACKUP
        } else {
            OnboardingDestinations.Origin.OTHER
        }

        return OnboardingDestinations.of(
            origin = origin, deviceReference = restoreBackupId
        )
    }

    fun routeByDestination() {

        resetSdkState()

        // Posted before any navigation, so the listener for INTENT_FROM_MY_PASSES gets init_result
        // true on every route.
        setFragmentResult("INTENT_FROM_MY_PASSES", bundleOf("init_result" to true))

        when (viewModel.activeRoute) {
            Route.DEMAT_VALIDATION -> findNavController().navigateBack()

            // These routes reuse navigateNext, so they also remove observers and publish the
            // initialised state.
            Route.SAV, Route.MANAGE_MY_TICKETS -> navigateNext()

            Route.NL -> findNavController().navigateTo(
                requireContext().createCardFlow(viewModel.isFeatureEnabled())
            )

            Route.RESET -> {
                // Posts an empty bundle under INTENT_RESET_REQUEST before leaving, so the previous
                // screen can react to the reset.
                setFragmentResult("INTENT_RESET_REQUEST", bundleOf())
                findNavController().navigateBack()
            }

            Route.DEMAT_RECHARGE, Route.DEMAT_RECHARGE_REMOTE_ESE, Route.DEMAT_RECHARGE_SE -> popToHomeOrFinish()

            Route.DEMAT_NA_TRANSFER -> findNavController().navigateTo(
                LordaVoTransferFragment.newInstance(LordaVoStep.CHECK_USER_CONNECTED)
            )
        }
    }

    fun popToHomeOrFinish() {
        if (viewModel.isInitialized()) {
            val homeIndex = findNavController().findFragmentIndex(NorreTroFragment::class.java)
            // A home index of 3 passes 2 to popBackStackDepth; at an index of 1 or less nothing is
            // popped.
            if (homeIndex > 1) findNavController().popBackStackDepth(homeIndex - 1)
            routeByCardType()
        } else {
            findNavController().navigateBack()
        }
    }

    /**
     * Device-hosted supports go to pass restore when a backup id exists, and to the offer list
     * otherwise; external cards go to the card reader, which reads content as part of init.
     */
    fun routeByCardType() {
        when (viewModel.currentRequest.type) {
            CardSupportType.SIM, CardSupportType.ESE, CardSupportType.REMOTE_ESE, CardSupportType.HCE -> {
                val backupId = restoreBackupId
                if (backupId != null) {
                    navigateToRestorePasses(backupId)
                } else {
                    replace(
                        OfferListFragment.newInstance()
                    )
                }
            }

            CardSupportType.EXTERNAL_CARD -> {
                replace(
                    CardReaderFragment.newInstance(
                        isFromInit = true,
                        action = RefillOrigin.READ_CONTENT,
                    ),
                )
            }
        }
    }

    fun resetSdkState() {
        // Skipped when the fragment has no context, so the SDK version is not saved and the state
        // is not reset.
        context?.run {

            TicketingPrefs.saveSdkVersion(this)


            sdkViewModel.resetState()
        }
    }

    companion object Factory {

        fun newInstance(
            restoreBackupId: String? = null,
            fromDrasaTia: Boolean = false,
            fromInit: Boolean = false,
        ): TicketRestoreFragment {


            return TicketRestoreFragment().apply {
                arguments = bundleOf(
                    "RESTORE_BACKUP_ID" to restoreBackupId,
                    "INTENT_FROM_MY_PASSES" to fromDrasaTia,
                    "INTENT_FROM_INIT" to fromInit,
                )
            }
        }
    }
}
