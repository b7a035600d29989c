/*
 * Runs the screen shown while a pending offer is written to a card or secure element. onCreateView
 * picks one of two layouts from the view model's medium checks, and onViewCreated starts the write
 * and subscribes to pending-operation, demat-success and card-reload events. The pending-operation
 * observer issues a second writeOffer call, and either success handler clears isRefilling, reports
 * the purchase and pops to root. Once isRefilling is false, later errors only return to root;
 * while it is true, errors are tagged and passed to the base class.
 */
package com.`is`.android.billetique.nfc.ticketing.writeoffers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.result.EventObserver
import app.core.result.observeEvent
import com.calberio.sdktagmanager.events.SolrarenEvents
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.fragments.SdkCoreFragment
import com.`is`.android.billetique.nfc.databinding.WriteOfferFragmentEcBinding
import com.`is`.android.billetique.nfc.databinding.WriteOfferFragmentSeBinding
import com.`is`.android.billetique.nfc.models.errors.TicketingFailure
import com.`is`.android.billetique.nfc.models.events.OperationType
import com.`is`.android.billetique.nfc.models.operations.PendingOperation
import com.`is`.android.billetique.nfc.models.status.FailureCode
import com.`is`.android.billetique.nfc.ticketing.errors.OptionsState
import com.`is`.android.billetique.nfc.ticketing.altetro.cardcontent.animateCircles
import com.`is`.android.billetique.nfc.ticketing.altetro.cardreader.CardAction
import app.cardreader2.CardReaderFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class WriteOfferFragment : SdkCoreFragment<WriteOfferViewModel>() {
    override val viewModel: WriteOfferViewModel by viewModel()

    override val requiresNfc: Boolean = true

    override val isATunnel = true

    override val currentState: OptionsState = OptionsState.REFILL

    /**
     * Starts true and becomes false only in the two success handlers; it drives shouldHandleErrors
     * and the branch taken in onDie and onDieAndRetry.
     */
    private var isRefilling = true

    override val shouldHandleErrors: Boolean
        get() = isRefilling

    /**
     * Resumes the write with the event's operationId when the first pending operation type is
     * non-null; an empty list, or a null first entry, leads to writeOffer(true) instead.
     */
    private val pendingObserver = EventObserver<PendingOperation> {
        if (it.pendingOperationTypeList.firstOrNull() != null) {
            viewModel.writeOffer(it.operationId)
        } else {
            viewModel.writeOffer(true)
        }
    }

    override fun provideTitle(): Int {
        return if (viewModel.isDemat()) R.string.ticketing_writing_ec_title else R.string.ticketing_ec_title
    }

    override fun onBackPressed(): Boolean {
        // Pops to root only when canGoBack allows it, and returns false in both cases.
        if (this.canGoBack()) popToRoot()
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        return if (viewModel.isRemoteEse()) {
            WriteOfferFragmentSeBinding.inflate(inflater, container, false).apply {
                this.lifecycleOwner = this@WriteOfferFragment
                this.iconType.setImageResource(R.drawable.stif_ticketing_ic_watch)
                this.info = infoText()
                // Null when the view model has no pending operation.
                this.offer = viewModel.pendingOperation?.offer
                animateBus(this.image)
            }.root
        } else if (viewModel.isDemat()) {
            WriteOfferFragmentSeBinding.inflate(inflater, container, false).apply {
                this.lifecycleOwner = this@WriteOfferFragment
                this.info = infoText()
                this.offer = viewModel.pendingOperation?.offer
                animateBus(this.image)
            }.root
        } else {
            WriteOfferFragmentEcBinding.inflate(inflater, container, false).apply {
                this.lifecycleOwner = this@WriteOfferFragment
                this.info = infoText()
                this@apply.offer = viewModel.pendingOperation?.offer
                animateCircles(this.cardBloc)
            }.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With NFC off, the method returns here, so no write starts, no observers are registered
        // and track is not called.
        if (!nfcManager.isNfcEnabled) return
        // Default behaviour
        if (lastFailure != null && !viewModel.isDemat()) {
            presentCard()
            return
        }
        // All three event subscriptions exist only when a pending operation is present, so without
        // one the screen starts no write and only tracks.
        if (viewModel.pendingOperation != null) {
            viewModel.writeOffer(false)
            viewModel.pendingOperationEvent.observe(viewLifecycleOwner, pendingObserver)
            observeEvent(viewModel.dematOperationSuccessEvent, viewLifecycleOwner) {
                dematOperationSuccessObserver()
            }
            observeEvent(viewModel.cardContentReloadedEvent, viewLifecycleOwner) {
                loadContracts()
            }
        }
        viewModel.track()
    }

    // NAVIGATION

    fun presentCard() {
        // Replaces this screen with a card reader set up for a REFILL action, with its info shown.
        replace(
            CardReaderFragment.newInstance(action = CardAction.REFILL, showInfo = true)
        )
    }

    /**
     * Codes without a branch map to null, which tagsErrorVN drops without tracking anything.
     */
    private fun getEvents(error: TicketingFailure): Events? {
        return when (error.failure) {
            FailureCode.TAG_NOT_FOUND,
            FailureCode.CARD_COMMUNICATION_ERROR -> {
                Events.CARD_NOT_KNOWN
            }

            FailureCode.CARD_INVALID_TYPE_ERROR -> {
                Events.CARD_NOT_ADAPTED
            }

            FailureCode.CARD_LOST_ERROR -> {
                Events.GENERIC_READ_ERROR
            }

            else -> {
                null
            }
        }
    }

    // ERROR HANDLING
    override fun onDie(error: TicketingFailure) {
        // After a successful write, errors skip tagging and base handling and go straight back to
        // root.
        if (!isRefilling) {
            backToRoot()
        } else {
            tagsErrorVN(getEvents(error))
            super.onDie(error)
        }
    }

    override fun onDieAndRetry(error: TicketingFailure) {
        if (!isRefilling) {
            backToRoot()
        } else {
            tagsErrorVN(getEvents(error))
            super.onDieAndRetry(error)
        }
    }

    override fun handleError(error: TicketingFailure) {
        // Base handling runs first; trackErrors then reports the failure by its ordinal.
        super.handleError(error)
        trackErrors(error.failure)
    }

    private fun trackErrors(failure: FailureCode) {
        // Branches are keyed on FailureCode ordinals
        val event = when (failure.ordinal) {
            5 -> SolrarenEvents.TICKETINGERROR_RCE_LOADING_COMMUNICATION_ERROR

            8 -> SolrarenEvents.TICKETINGERROR_LOADING_COMMUNICATION_ERROR

            // Several branches choose between an RCE event and a plain one with isEC, so the same
            // ordinal is reported differently per medium.
            38 -> if (viewModel.isEC()) {
                SolrarenEvents.TICKETINGERROR_RCE_LOADING_PASS_FULL
            } else {
                SolrarenEvents.TICKETINGERROR_LOADING_PASS_FULL
            }

            6 -> SolrarenEvents.TICKETINGERROR_RCE_LOADING_WRONG_PASS

            // Ordinal 28 and every ordinal from 12 through 22 share this branch; ordinal 15, for
            // example, yields the RCE backend event when isEC is true and the plain one otherwise.
            28, in 12..22 -> if (viewModel.isEC()) {
                SolrarenEvents.TICKETINGERROR_RCE_LOADING_BACKEND_ERROR
            } else {
                SolrarenEvents.TICKETINGERROR_LOADING_BACKEND_ERROR
            }

            34 -> if (viewModel.isEC()) {
                SolrarenEvents.TICKETINGERROR_RCE_LOADING_NFC_UNABLED
            } else {
                SolrarenEvents.TICKETINGERROR_LOADING_NFC_UNABLED
            }

            1 -> if (viewModel.isEC()) {
                SolrarenEvents.TICKETINGERROR_RCE_LOADING_NETWORK_ERROR
            } else {
                SolrarenEvents.TICKETINGERROR_LOADING_NETWORK_ERROR
            }

            else -> null
        }
        // These loading-error events go to Matomo and Solraren, while tagsErrorVN sends its
        // events only to Batch.
        event?.let { viewModel.sdkTagManager.track(it.value) { matomo { }; solraren { } } }
    }

    private fun tagsErrorVN(event: Events?) {
        // Uses sdkViewModel's tag manager, whereas trackErrors uses viewModel's.
        event?.let { sdkViewModel.sdkTagManager.track(it.value) { batch { } } }
    }

    private fun infoText(): String {
        // The checks run in order, so isEC wins over isUICC and isRemoteEse, and any medium
        // matching none of the three gets the eSE text.
        return getString(
            when {
                viewModel.isEC() -> {
                    R.string.writing_offer_ec
                }
                viewModel.isUICC() -> {
                    R.string.writing_offer_uicc
                }
                viewModel.isRemoteEse() -> {
                    R.string.writing_offer_watch
                }
                else -> {
                    R.string.writing_offer_ese
                }
            }
        )
    }

    private fun loadContracts() {
        // Clearing the flag before popping makes any late error go back to root. The purchase is
        // reported as BUY_RCE, and the NFC adapter is released before leaving.
        isRefilling = false
        sdkViewModel.purchaseSuccessfulAction(OperationType.BUY_RCE)
        releaseNfcAdapter()
        popToRoot()
    }

    private fun dematOperationSuccessObserver() {
        // The operation type comes from sdkViewModel.isRemoteEse rather than
        // viewModel.isRemoteEse, which onCreateView uses.
        isRefilling = false
        sdkViewModel.purchaseSuccessfulAction(
            if (sdkViewModel.isRemoteEse()) {
                OperationType.BUY_REMOTE_ESE
            } else {
                OperationType.BUY
            }
        )
        this.popToRoot()
    }
}
