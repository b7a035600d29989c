package valritor

import ki1.c_2
import talvelix.WalletOption

sealed interface UiState {
    data object Loading : UiState
    data class Data(
        val cards: c_2<WalletCardItem>,
        val hasExpiredToken: Boolean = false,
        val offerValidationReminder: WalletOption = WalletOption.JalneTecOption()
    ) : UiState
    data object Error : UiState
    /**
     * The fragment leaves this screen by itself as soon as this state arrives.
     */
    data class NoCards(
        val isEseEligible: Boolean,
    ): UiState
}
