package cardstate

import app.calypso.HolderInfos
import java.util.Date
import kotlinx.collections.immutable.ImmutableList
import ticket.items.TicketInfo

/**
 * What the card content screen shows.
 */
interface CardContentUiState

/**
 * The states CardContentViewModel posts: Loading while the card is read, then Content.
 */
sealed interface CardContentState : CardContentUiState {
    data object Loading : CardContentState

    /**
     * The card's tickets, its holder and the card's expiry. isPendingStep and isScanStep tell
     * which progress step was active when the read began.
     */
    data class Content(
        val hasPending: Boolean,
        val tickets: ImmutableList<TicketInfo>,
        val holderInfos: HolderInfos?,
        val isPendingStep: Boolean,
        val isScanStep: Boolean,
        val hasNaContract: Boolean,
        val expirationDate: Date?,
        val isExpirationSoon: Boolean,
    ) : CardContentState
}
