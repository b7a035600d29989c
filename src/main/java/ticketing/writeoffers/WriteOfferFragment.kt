/*
 * Runs the screen that writes a purchase line to a card through the view model and routes the user
 * to a result screen or back to root. onCreateView picks one of two layouts and stores it in
 * binding, which onViewCreated then fills with the offer's details before checking NFC and either
 * redirecting to the card reader or subscribing to view-model events and starting the write. The
 * handleErrors flag is shared state: each exit path clears it so that later failure callbacks go
 * back to root instead of the base error handling.
 */
package ticketing.writeoffers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.core.result.observeEvent
import app.nfc.ui.BaseTicketingFragment
import app.nfc.ui.replace
import app.pending.PendingOperation
import app.preferences.contract.ScreenKey
import app.ticket.binding.bindPeriod
import app.ticketing.error.PaymentFailure
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import app.ui.binding5.CardItemBinding7 as WriteOfferFragmentSeBinding
import app.ui.binding5.IncludedSectionsBinding as WriteOfferFragmentEcBinding
import cardcontent.playShake
import nfc.ticketing.errors.ErrorMode
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class WriteOfferFragment : BaseTicketingFragment<WriteOfferViewModel>() {

    /**
     * Holds whichever binding onCreateView inflated; onViewCreated branches on its runtime type,
     * so it must be set before that call.
     */
    lateinit var binding: ViewBinding
    override val viewModel by viewModel<WriteOfferViewModel>()

    // When false, failures send the user back to root instead of the error flow
    private var handleErrors = true
    override val currentState: ErrorMode
        get() = ErrorMode.REFILL

    override fun isATunnel(): Boolean = true

    /**
     * The SE title is chosen whenever the view model reports an SE card, independent of refill
     * mode.
     */
    override fun provideTitle(): Int =
        if (viewModel.hasSeCard()) app.resources3.ResourceIds2.writeOfferTitleSe else app.resources3.ResourceIds2.writeOfferTitle

    override val requiresNfc: Boolean
        get() = true
    override val shouldHandleErrors: Boolean
        get() = handleErrors

    /**
     * Branch order sets priority: pending abort beats cancelled, which beats refill, so a
     * cancelled refill shows the cancelled message.
     */
    fun getStatusMessage(): String = getString(
        when {
            viewModel.isPendingAbort() -> app.resources3.ResourceIds2.writeOfferStatusPendingAbort
            viewModel.isCancelled() -> app.resources3.ResourceIds2.writeOfferStatusCancelled
            viewModel.isRefillMode() -> app.resources3.ResourceIds2.writeOfferStatusRefill
            else -> app.resources3.ResourceIds2.writeOfferStatus
        }
    )

    private fun cancelAndExit() {
        // Cleared before the NFC adapter is released, so failures reported during teardown take
        // the backToRoot path in onDie and onDieAndRetry.
        handleErrors = false
        sdkViewModel.postTypeEvent(ScreenKey.WriteAborted)
        releaseNfcAdapter()
        popToRoot()
    }

    fun finishWithResult() {
        handleErrors = false
        // Refill mode is tested first, so a refill that also has a write operation posts
        // RefillDone; OfferDone needs an operation outside refill mode.
        val targetScreen = if (viewModel.isRefillMode()) {
            ScreenKey.RefillDone
        } else if (viewModel.writeOperation() != null) {
            ScreenKey.OfferDone
        } else {
            ScreenKey.WriteDone
        }
        sdkViewModel.postTypeEvent(targetScreen)
        popToRoot()
    }

    /**
     * The expression body returns whatever the chosen branch returns; a pending id resumes the
     * write with that id.
     */
    fun handlePendingObserver(pendingObserver: PendingOperation) =
        when (pendingObserver) {
            PendingOperation.NoPending -> viewModel.clearPendingOperation()
            is PendingOperation.Pending -> viewModel.writeOffer(pendingObserver.operationId)
        }

    fun navigateToRefill() {
        replace(
            CardReaderFragment.newInstance(
                action = RefillOrigin.REFILL
            )
        )
    }

    /**
     * Returns false in both cases, and only pops to root when canGoBack allows it.
     */
    override fun onBackPressed(): Boolean {
        if (canGoBack()) {
            popToRoot()
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = (
            if (viewModel.hasSeCard() || viewModel.isRefillMode()) {
                WriteOfferFragmentSeBinding.inflate(inflater, container, false)
            } else {
                WriteOfferFragmentEcBinding.inflate(inflater, container, false)
            }
            ).also {
            binding = it
        }
            .root

    override fun onDie(error: PaymentFailure) {
        // Once an exit path has run, failures skip the base error screens.
        if (!handleErrors) {
            backToRoot()
            return
        }
        super.onDie(error)
    }

    override fun onDieAndRetry(error: PaymentFailure) {
        if (!handleErrors) {
            backToRoot()
            return
        }
        super.onDieAndRetry(error)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both branches fill the same offer fields, the SE layout through header and the other
        // through footerInclude; with no write operation the fields stay as inflated.
        when (val currentBinding = binding) {
            is WriteOfferFragmentSeBinding -> {
                if (viewModel.isRefillMode()) {
                    currentBinding.iconStart.setImageResource(app.resources3.DrawableIds.writeOfferRefillIcon)
                }
                currentBinding.titleText.text = getStatusMessage()
                viewModel.writeOperation()?.offer?.let { offer ->
                    currentBinding.header.title.text = offer.getOfferDetail()
                    // Visibility is set in both directions so the description appears only for
                    // offers with a zone.
                    if (offer.hasZone()) {
                        currentBinding.header.itemOfferDescription.text = offer.zoneText
                        currentBinding.header.itemOfferDescription.isVisible = true
                    } else {
                        currentBinding.header.itemOfferDescription.isVisible = false
                    }
                    currentBinding.header.dateContainer.bindPeriod(
                        offer.dateText, offer.endDateText, offer.selectionMode, offer.getQuantityText(),
                        offer.singleDateUnavailable
                    )
                }
                currentBinding.image.animateBus()
            }

            is WriteOfferFragmentEcBinding -> {
                viewModel.writeOperation()?.offer?.let { offer ->
                    currentBinding.footerInclude.title.text = offer.getOfferDetail()
                    if (offer.hasZone()) {
                        currentBinding.footerInclude.itemOfferDescription.text = offer.zoneText
                        currentBinding.footerInclude.itemOfferDescription.isVisible = true
                    } else {
                        currentBinding.footerInclude.itemOfferDescription.isVisible = false
                    }
                    currentBinding.footerInclude.dateContainer.bindPeriod(
                        offer.dateText, offer.endDateText, offer.selectionMode, offer.getQuantityText(),
                        offer.singleDateUnavailable
                    )
                }
                currentBinding.cardBloc.playShake()
            }
        }

        // With NFC off, the screen shows the offer but registers no observers and never starts
        // writing.
        if (!nfcManager.isNfcEnabled()) return

        // After an earlier failure without an SE card, the user is sent to the card reader in
        // refill mode instead of writing again.
        if (lastFailure != null && !viewModel.hasSeCard()) {
            navigateToRefill()
            return
        }

        // Observers are tied to the view lifecycle and only registered when an operation exists,
        // yet startWriting runs either way.
        viewModel.writeOperation()?.let {
            viewModel.setStarted(false)
            viewModel.pendingLiveData.observeEvent(viewLifecycleOwner) { handlePendingObserver(it) }
            viewModel.navigateSuccess.observeEvent(viewLifecycleOwner) { finishWithResult() }
            viewModel.navigateCompletion.observeEvent(viewLifecycleOwner) { cancelAndExit() }
        }
        viewModel.startWriting()
    }
}
