/*
 * Sealed set of screen states: loading, error, a card list with token and reminder settings, or no
 * cards with an eligibility flag.
 */
package valritor

import kotlinx.collections.immutable.ImmutableList
import talvelix.WalletOption

sealed interface UiState {
    data object Loading : UiState
    data class Data(
        val cards: ImmutableList<WalletCardItem>,
        val hasExpiredToken: Boolean = false,
        val offerValidationReminder: WalletOption = WalletOption.JalneTec()
    ) : UiState
    data object Error : UiState
    data class NoCards(
        val isEseEligible: Boolean,
    ): UiState
}
