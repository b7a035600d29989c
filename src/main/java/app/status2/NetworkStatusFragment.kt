/*
 * Shows a retry screen for initialisation and routes each result the activity-scoped
 * InitialisationViewModel publishes. The button marks the screen busy and calls restartInit. Every
 * event observed from viewModel.results goes to showScreenFor, which sends success to
 * SavPhoneFragment. On failure it asks the view model's checks, in a fixed order, which screen to
 * replace this one with or whether to show a network error. Both error callbacks from the base
 * class lead to SelectDestinationFragment.
 */
package app.status2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources4.DrawableIds as CommonDrawables
import app.ui.binding5.CardScrollBinding
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.FailureCode
import app.ticketing.error.PaymentFailure
import app.nfc.ui.replace
import app.ticket.binding.bindInfoScreen
import ticketing.initialisation.InitialisationViewModel
import app.core.result.observeEvent
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.recovery.destination.SelectDestinationFragment
import resources.DrawableIds
import app.resources3.ResourceIds2
import garvano.BaseGalmeRoFragment
import sav.error.SavErrorFragment
import au0.SavPhoneFragment
import app.util.getDrawableFromFragment

internal class NetworkStatusFragment :
    BaseGalmeRoFragment<InitialisationViewModel>() {

    private lateinit var binding: CardScrollBinding

    override val viewModel: InitialisationViewModel by activityViewModel()
    
    val state: StateViewModel by viewModel()

    override val requiresNfc: Boolean
        get() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag starts false each time the view is created, since the fragment-scoped view
        // model keeps its value across view recreation.
        state.state.set(false)
        val title = getString(ResourceIds2.initTitle)
        with(binding) {
            bindInfoScreen(
                icon = getDrawableFromFragment(this@NetworkStatusFragment, DrawableIds.drawableSlot52),
                iconOverlay = getDrawableFromFragment(this@NetworkStatusFragment, CommonDrawables.headerImage),
                title = title,
                description = getString(ResourceIds2.initSubtitle),
                buttonTitle = ResourceIds2.retryLabel,
                faqTitle = ResourceIds2.initFooter,
                buttonAction = {
                    state.state.set(true)
                    viewModel.restartInit()
                },
                inProgress = state.state
            )
        }
        // The observer is tied to viewLifecycleOwner rather than to the fragment, so it is
        // registered again each time the view is recreated.
        viewModel.results.observeEvent(viewLifecycleOwner) {
            showScreenFor(it)
        }
    }

    fun showScreenFor(status: Boolean) {
        // The first matching branch wins. For example, a false status with both isInitBlocked and
        // needsRecovery true goes to SavErrorFragment, because the blocked check comes first.
        return when {
            status ->
                replace(SavPhoneFragment())
            
            viewModel.isInitBlocked() ->
                replace(SavErrorFragment())
            
            viewModel.needsRecovery() ||
            viewModel.hasPendingOperation() || viewModel.hasInterruptedOperation() || viewModel.hasInitFailure() ->
                replace(SelectDestinationFragment())
            
            // Only reached when no earlier check matched; it shows a network-unavailable failure
            // with no cause instead of replacing the screen.
            viewModel.hasRecoverableError() ->
                showErrorView(PaymentFailure(FailureCode.UNAVAILABLE_NETWORK,
                    CauseCode.NO_CAUSE))
                
             else ->
                replace(SavErrorFragment())
        }
    }

    /**
     * Both error callbacks ignore the failure they receive and open destination selection.
     */
    override fun onDie(error: PaymentFailure) {
        replace(SelectDestinationFragment())
    }

    override fun onDieAndRetry(error: PaymentFailure) {
        replace(SelectDestinationFragment())
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = CardScrollBinding.inflate(inflater, container, false)
        .also { binding = it }
        .run { root }
}
