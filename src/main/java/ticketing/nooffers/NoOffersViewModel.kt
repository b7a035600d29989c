/*
 * Maps the no-offers reason in the saved state to title, message and optional extra-message
 * resources for the screen. In the card-full case, the watch companion session decides whether a
 * companion-unavailable note is added.
 */
package ticketing.nooffers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.companion.WatchCompanionSession
import com.pass.ui.v2.R

class NoOffersViewModel(
    handle: SavedStateHandle,
    delegate: WatchCompanionSession,
) : ViewModel(),
    WatchCompanionSession by delegate {
    /**
     * Null when the entry is absent, and the when below treats that as an invalid card.
     */
    private val raison = handle.get<NoOffersReason>("intent_no_offers_raison")

    val messageResources: MessageResources = when (raison) {
        // isCompanionInstalled is checked once, at construction; when it is true the third
        // resource is null, so no extra note is shown.
        NoOffersReason.CARD_FULL -> MessageResources(
            R.string.emv_ticketing_support_restrictions_nfc_title,
            R.string.emv_ticketing_support_restrictions_nfc_message,
            if (isCompanionInstalled()) null else R.string.emv_ticketing_support_restrictions_nfc_companion_unavailable_message,
        )

        NoOffersReason.NO_OFFERS -> MessageResources(
            R.string.emv_ticketing_support_no_offers_title,
            R.string.emv_ticketing_support_no_offers_subtitle,
        )

        null -> {
            MessageResources(
                com.io.v2.core.strings.R.string.emv_error_invalid_card_short,
                com.io.v2.core.strings.R.string.emv_error_invalid_card,
            )
        }
    }
}
