/*
 * Entry screen shown while initialisation runs. Retry sets the fragment-scoped host state to true,
 * which swaps the content for the action view, and restarts initialisation in the activity-scoped
 * view model. Each result event then selects the next screen. Fatal payment failures always go to
 * destination selection.
 */
package app.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.view.isVisible
import app.core.result.observeEvent
import app.designsystem.DesignDrawableIds
import app.nfc.ui.navigate
import app.nfc.ui.replace
import app.recovery.destination.SelectDestinationFragment
import app.resources3.DrawableIds
import app.resources3.ResourceIds
import app.status2.StateViewModel
import app.ticket.binding.bindButton
import app.ticket.binding.bindInfoBlock
import app.ticketing.error.PaymentFailure
import app.ui.binding5.CardPanelBinding
import app.util.getDrawableFromFragment
import app.util.observeBoolean
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import purchasehistory2.PurchaseHistoryFragment
import garvano.BaseGalmeRoFragment
import sav.error.SavErrorFragment
import au0.SavPhoneFragment
import ticketing.initialisation.InitialisationViewModel

internal class WelcomeFragment : BaseGalmeRoFragment<InitialisationViewModel>() {

    private lateinit var binding: CardPanelBinding

    /**
     * Scoped to this fragment; its state flag drives which of content or action is visible.
     */
    private val hostViewModel: StateViewModel by viewModel()

    /**
     * Activity-scoped, so initialisation state outlives this fragment.
     */
    override val viewModel: InitialisationViewModel by activityViewModel()

    override val requiresNfc: Boolean get() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ScrollView {
        binding = CardPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Retryable and final failures are treated alike.
     */
    override fun onDieAndRetry(error: PaymentFailure) {
        replace(SelectDestinationFragment())
    }

    override fun onDie(error: PaymentFailure) {
        replace(SelectDestinationFragment())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Resets the flag to false before bindVisibility attaches its observer, so the screen
        // starts with content shown.
        bindInitialState()
        bindHeader()
        bindVisibility()
        bindNewTicketControl()
        bindResultStream()
    }

    private fun bindInitialState() {
        hostViewModel.state.set(false)
    }

    private fun bindHeader() {
        binding.header.bindInfoBlock(
            getDrawableFromFragment(DrawableIds.drawableSlot64),
            getDrawableFromFragment(DesignDrawableIds.backgroundGradient),
            getString(ResourceIds.titleText),
            getString(ResourceIds.headerText),
            getString(ResourceIds.descriptionText),
            ResourceIds.actionText,
            ::onRetryClick,
        )
    }

    private fun bindVisibility() {
        hostViewModel.state.observeBoolean(::toggleContentVisibility)
    }

    private fun bindNewTicketControl() {
        binding.footer.bindButton(ResourceIds.newUserText) { view -> onNewUserClick(view) }
    }

    private fun bindResultStream() {
        // Tied to the view lifecycle, so events stop arriving once the view is destroyed.
        viewModel.results.observeEvent(viewLifecycleOwner, ::onStatusChanged)
    }

    private fun updateForStatus(status: Boolean) {
        // Checked in order: true goes to the phone screen; otherwise an error from hasSavError
        // goes to its error screen; online or supported goes to destination selection; anything
        // else shows the error view.
        when {
            status -> replace(SavPhoneFragment())
            viewModel.hasSavError() -> replace(SavErrorFragment())
            viewModel.isOnline() || viewModel.isSupported -> replace(SelectDestinationFragment())
            else -> showErrorView(viewModel.error)
        }
    }

    private fun onRetryClick() {
        // Sets the flag before restarting so the action view appears while initialisation reruns.
        hostViewModel.state.set(true)
        viewModel.restartInit()
    }

    private fun toggleContentVisibility(
        visible: Boolean,
    ) {
        binding.apply {
            // Exactly one of the two views is visible: true shows the action, false shows the
            // content.
            contentLayout.isVisible = !visible
            action.root.isVisible = visible
        }
    }

    private fun onNewUserClick(view: View) {
        // The clicked view is ignored.
        navigate(PurchaseHistoryFragment())
    }

    private fun onStatusChanged(isEnabled: Boolean) {
        updateForStatus(isEnabled)
    }
}
