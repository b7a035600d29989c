/*
 * Shows an information screen whose button starts the initialisation flow for the chosen support
 * type, then routes on the result. The activity-scoped InitialisationViewModel is shared with the
 * base class and with other screens in the activity. StateViewModel is scoped to this fragment and
 * carries the in-progress flag shown by the button. Results arrive as events observed against the
 * view lifecycle, and each one replaces this screen or navigates away from it.
 */
package app.recovery.destination

import app.nfc.ui.replace
import app.nfc.ui.navigate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.result.observeEvent
import au0.SavPhoneFragment
import garvano.BaseGalmeRoFragment
import ticketing.initialisation.InitialisationViewModel
import app.resources3.R
import app.util.getDrawableFromFragment
import app.ticket.binding.bindInfoScreen
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.binding5.CardScrollBinding
import app.ineligibility.OnboardingDestinations
import sav.error.SavErrorFragment
import app.status2.StateViewModel

class SelectDestinationFragment : BaseGalmeRoFragment<InitialisationViewModel>() {

    /**
     * Assigned in onCreateView and read in onViewCreated, so it must not be used before the view
     * exists.
     */
    private lateinit var binding: CardScrollBinding

    private val initialisationViewModel: InitialisationViewModel by activityViewModel()
    private val sharedModel by viewModel<StateViewModel>()

    override val viewModel: InitialisationViewModel get() = initialisationViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = CardScrollBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            bindInfoScreen(
                title = getString(R.string.select_destination_title),
                description = getString(R.string.select_destination_description),
                icon = getDrawableFromFragment(R.drawable.illustration_select_destination),
                iconOverlay = getDrawableFromFragment(app.resources4.R.drawable.background_illustration),
                buttonTitle = R.string.select_destination_button,
                buttonAction = {
                    sharedModel.state.set(true)
                    navigate(
                        initializationFlow(
                            initialisationViewModel.supportType,
                        ),
                    )
                },
                inProgress = sharedModel.state,
            )
        }

        initialisationViewModel.results.observeEvent(viewLifecycleOwner) { hasAvailableDestination ->
            if (hasAvailableDestination) {
                // A true result means a destination can be used, so the phone support screen
                // replaces this one.
                replace(SavPhoneFragment())
            } else {
                // With no destination available, onboarding is still shown if initialisation has
                // not finished, the service reports itself available, or a fallback is enabled.
                // The error screen replaces this one only when initialisation is done, the service
                // is unavailable and no fallback is enabled.
                if (!initialisationViewModel.isInitialized() ||
                    initialisationViewModel.isAvailable() ||
                    initialisationViewModel.isFallbackEnabled()
                ) {
                    navigate(OnboardingDestinations.newInstance())
                } else {
                    replace(SavErrorFragment())
                }
            }
        }
    }
}
