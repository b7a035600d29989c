/*
 * Shows the purchase summary screen and reacts to its state. The composable collects the view
 * model's data and form flows, feeds them to the summary screen, and sends mail, terms and pay
 * actions back to the view model. A redirect in the Data state opens payment or a success dialog.
 * Error events from the activity-shared SDK view model become branded error dialogs.
 */
package purchasesummary2

import analytics.EventTracker
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.alerts3.showBrandedDialog
import app.bottombar.ToolbarConfig
import app.core.result.observeEvent
import app.nfc.support.SdkViewModel
import app.offer.TalveLix
import app.resources3.ColorIds
import app.ticketing.ui.Step
import app.ticketing.ui.TicketingStatus
import app.ticketing.ui.TicketingStepper
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import app.util.getColorFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import com.`8is`.android.billetique.nfc.ticketing.payment.pay.PaymentFragment
import sdkevents.ErrorEvent
import sdkevents.SdkEvent
import com.`is`.android.billetique.nfc.models.status.FailureCode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import purchasesummary.PurchaseSummaryScreen
import ticketing.popup.showStepperDialog

class PurchaseSummaryFragment : ComposeFragment() {

    // Shared with the hosting activity
    private val sdkViewModel by activityViewModel<SdkViewModel>()
    /**
     * Scoped to this fragment, unlike sdkViewModel, so its form and data state last only as long
     * as this screen.
     */
    private val purchaseViewModel by viewModel<PurchaseSummaryViewModel>()

    @Composable
    override fun SetContent() {
        val viewModel = purchaseViewModel

        val state by viewModel.dataStateFlow.collectAsState()
        val ticketForm by viewModel.formStateFlow.collectAsState()

        PurchaseSummaryScreen(
            viewState = state,
            formState = ticketForm,
            onEmailChange = viewModel::setMail,
            onTermsCheckedChange = viewModel::setAccepted,
            onPayClick = viewModel::onSubmit
        )

        // Keyed on state alone, so the effect runs once per new state value. It reads the
        // ticketForm captured when that state arrived, so a later edit to the mail alone does not
        // restart it.
        LaunchedEffect(key1 = state){
            // Loading and Error become null here, so they take the else branch and skip the
            // setDataState call below.
            val resultState = state as? PurchaseSummaryState.Data

            when (resultState?.redirectTo) {
                // Passes the form's current mail to the payment screen.
                PurchaseSummaryState.RedirectTo.NavigateToPayment -> findNavController().navigateTo(PaymentFragment.newInstance(ticketForm.mail))
                // ShowRceAlert shows the purchase success stepper, not an error.
                PurchaseSummaryState.RedirectTo.ShowRceAlert -> showSuccessDialog()
                else -> {}
            }

            if (resultState != null) {
                // The handled Data object is handed back to the view model unchanged after any
                // navigation or dialog has been started.
                viewModel.setDataState(resultState)
            }
        }
    }

    private fun handleEvent(event: SdkEvent) {
        // Only ErrorEvent gets a reaction; every other SDK event is ignored here.
        when (event) {
            is ErrorEvent -> {
                showErrorMessage(event)
            }
            else -> {}
        }
    }

    override fun hasToolbar(): ToolbarConfig? {
        val backgroundColor = getColorFromFragment(ColorIds.colorSlot24)

        val offerItem = purchaseViewModel.getOfferItem()

        // PASS or PARIS_VISIT gives the summary title. Any other value, or a null offer item,
        // gives the confirm title.
        val titleId = if (offerItem?.talveLix == TalveLix.PASS || offerItem?.talveLix == TalveLix.PARIS_VISIT) {
            R.string.ticketing_text_summary
        } else {
            R.string.text_title_confirm
        }

        return ToolbarConfig(
            title = getString(titleId),
            bgColor = backgroundColor,
            elevation = 0f,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so events are observed only while this fragment's view
        // exists.
        sdkViewModel.actionEvents.observeEvent(viewLifecycleOwner, ::handleEvent)

        sdkViewModel.sdkTagManager.track {
            trackPurchaseScreen(this)
        }
    }

    private fun trackPurchaseScreen(tracker: EventTracker) {
        with(tracker) {
            // Sends a screen event for the recap display, then a click and a page event that share
            // one value.
            trackScreen(ValueEvent.DISPLAY_RECAP.value)

            ContactUsAltetroRefillEvent.ACHAT_MES_TITRES.let {
                trackClick(it.value)
                trackPage(it.value)
            }
        }
    }

    private fun showErrorMessage(event: ErrorEvent) {
        // TOO_MANY_REQUESTS gets the saturated texts and the attention icon. Every other failure
        // code gets the payment error texts and the card error image.
        val (title, description, drawableResId) = when (event.error.failure) {
            FailureCode.TOO_MANY_REQUESTS -> Triple(
                getString(R.string.ticketing_error_title_saturated),
                getString(R.string.ticketing_error_description_saturated),
                R.drawable._assets_ic_attention,
            )

            else -> Triple(
                getString(R.string.ticketing_error_title_payment),
                getString(R.string.ticketing_error_description_payment),
                app.resources4.R.drawable.card_unlock_error
            )
        }

        // When the fragment has no context, no dialog is shown.
        context?.showBrandedDialog(
            body = description,
            imageRes = drawableResId,
            infoIconTintRes = app.resources4.R.color.dialog_icon_tint,
            title = title,
            primaryActionRes = app.resources4.R.string.common_action_ok,
        )
    }

    private fun showSuccessDialog() {
        val title = getString(R.string.ticketing_congratulation_title_successfully)
        // Two steps, purchase then activation, both shown in the SUCCESS status.
        val stepper = TicketingStepper(
            status = TicketingStatus.SUCCESS,
            Step(
                description = getString(R.string.ticketing_congratulation_step_purchase),
                icon = R.drawable._assets_ic_validate,
            ),
            Step(
                description = getString(R.string.ticketing_congratulation_step_activation),
                icon = R.drawable._assets_ic_barres,
            ),
        )

        // The view model's saveOperation is passed as the dialog's positive block, alongside the
        // OK action.
        showStepperDialog(
            steppers = stepper,
            imageRes = app.resources4.R.drawable.money_ticketing_carte,
            title = title,
            body = "",
            primaryActionRes = app.resources4.R.string.common_action_ok,
            positiveBlock = purchaseViewModel::saveOperation,
        )
    }
}
