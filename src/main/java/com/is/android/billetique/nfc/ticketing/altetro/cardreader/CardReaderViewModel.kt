/*
 * Derives card reader screen state from the current CardAction mode and sends analytics events
 * through SDKTagManager. Init status and offer buying are handed to the injected delegates. mode
 * must be set before getShowCancel, trackScreen, cardHelp or readingHelp run, because they read
 * the lateinit field. trackScreen sends its event at most once for each view model instance.
 */
package com.`is`.android.billetique.nfc.ticketing.altetro.cardreader

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel

import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.SolrarenEvents
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.viewmodel.BuyingOfferDelegate
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate

class CardReaderViewModel(
    delegate: InitStatusDelegate,
    buyingDelegate: BuyingOfferDelegate,
    val sdkTagManager: SDKTagManager
) : ViewModel(),
    InitStatusDelegate by delegate,
    BuyingOfferDelegate by buyingDelegate {

    lateinit var mode: CardAction
    private var isScreenTagged = false

    fun getShowCancel() = mode == CardAction.REFILL

    /**
     * Reads its own mode argument rather than the field, and tracks only REFILL; every other mode
     * sends nothing.
     */
    fun track(mode: CardAction) {
        when (mode) {
            CardAction.REFILL -> sdkTagManager.track(SolrarenEvents.BUY_REFILL.value) {
                matomo { }
                solraren { }
            }
            else -> {}
        }
    }

    fun trackScreen() {
        if (!isScreenTagged) {
            sdkTagManager.track(Events.ONBOARDING_READING_PASS.value) {
                batch { }
                // Obbeza purchases additionally tag the Obbeza event for both trackers.
                if (mode == CardAction.OBBEZA_PURCHASE) {
                    solraren(SolrarenEvents.MAAS_OBBEZA_ALTETRO.value)

                    matomo(SolrarenEvents.MAAS_OBBEZA_ALTETRO.value)
                }
            }

            isScreenTagged = true
        }
    }

    @StringRes
    fun cardHelp() = when (mode) {
        CardAction.REFILL -> R.string.card_refill_hint_title
        else -> R.string.card_reading_hint_title
    }

    @StringRes
    fun readingHelp() = when (mode) {
        CardAction.REFILL -> R.string.card_writing_failed_help
        else -> R.string.card_reading_failed_help
    }
}
